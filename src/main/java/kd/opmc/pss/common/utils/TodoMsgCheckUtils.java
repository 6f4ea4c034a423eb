package kd.opmc.pss.common.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.bos.util.CollectionUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.opmc.pss.common.bo.TodoMsgBo;
import kd.opmc.pss.common.constants.OpmcPssConstants;
import kd.opmc.pss.common.constants.TodoMsgConstants;

public class TodoMsgCheckUtils {

    /**
     * 待办参数校验入口
     */
    public static Map<String, Object> validateBos(String origin, List<TodoMsgBo> todoMsgBos) {
        Map<String, Object> validateMap = new HashMap<>(16);
        // Rejected records are gathered here and removed after the loop, because removing them
        // inside the for-each loop would break its iteration.
        List<TodoMsgBo> removeBos = new ArrayList<>(10);
        //删除参数为空的数据
        for (TodoMsgBo todoMsgBo : todoMsgBos) {
            // A flag other than 0, 1 or rollback rejects the record. Only API callers get a
            // message for it; other origins drop the record silently.
            if (!(HRStringUtils.equals(todoMsgBo.getUpdateFlag(), TodoMsgConstants.TODO)  //0新增
                    || HRStringUtils.equals(todoMsgBo.getUpdateFlag(), TodoMsgConstants.DONE) //1更新
                    || HRStringUtils.equals(TodoMsgConstants.ROLLBACK, todoMsgBo.getUpdateFlag()))) { //rollback回滚待办状态
                if (HRStringUtils.equals(TodoMsgConstants.API, origin)) {
                    if (!(HRStringUtils.equals(TodoMsgConstants.TODO, todoMsgBo.getUpdateFlag())
                    || HRStringUtils.equals(TodoMsgConstants.DONE, todoMsgBo.getUpdateFlag()))) {
                        // The bad-flag message is stored under the 003 key, which is the same code
                        // used for processors without a platform account.
                        String msg = ResManager.loadKDString("更新标识为0-新增或者1-更新。",
                                "TodoMsgCheckUtils_5", OpmcPssConstants.OPMC_PSS_COMMON, new Object[0]);
                        validateMap.put(getNoUserKey(todoMsgBo.getRelateId()), msg);
                    } else {
                        buildNullValidateMap(validateMap, todoMsgBo.getRelateId(), TodoMsgConstants.API_UPDATEFLAG);
                    }
                }
                removeBos.add(todoMsgBo);
            } else {
                // validateNull writes its own missing-field message. A true result means at least
                // one required field is absent, so the record is dropped and never trimmed.
                boolean hasNull = validateNull(origin, todoMsgBo, validateMap); //必填项校验不通过，返回true,数据被剔除待办列表
                if (hasNull) { //必填项有部分为空则不处理此条数据
                    removeBos.add(todoMsgBo);
                } else {
                    // Only complete records are trimmed. Trimming replaces over-long values on the
                    // record itself, so the record carries the shortened values from here on.
                    validateMaxLength(todoMsgBo, validateMap);
                }
            }
        }
        todoMsgBos.removeAll(removeBos);
        // The account lookup runs only for API callers and only over the surviving records, so
        // rejected records never reach UserServiceHelper.
        if (HRStringUtils.equals(TodoMsgConstants.API, origin)) {
            checkProcessors(todoMsgBos, validateMap);
        }
        return validateMap;
    }

    /**
     * 必填项校验，必填项有部分为空则不处理此条数据
     */
    public static boolean validateNull(String origin, TodoMsgBo todoMsgBo, Map<String, Object> validateMap) {
        // check is the return value, where true means the record must be skipped. build separately
        // collects the names of the missing fields for the message. The two are set by separate
        // conditions for each flag.
        boolean check = false;
        StringBuilder build = new StringBuilder();
        if (HRStringUtils.equals(todoMsgBo.getUpdateFlag(), TodoMsgConstants.TODO)) {
            boolean otherCheck = HRStringUtils.isEmpty(todoMsgBo.getTaskStatus())
                    || HRStringUtils.isEmpty(todoMsgBo.getAppName())
                    || HRStringUtils.isEmpty(todoMsgBo.getPcUrl())
                    || HRStringUtils.isEmpty(todoMsgBo.getSource())
                    || HRStringUtils.isEmpty(todoMsgBo.getRelateId())
                    || (null == todoMsgBo.getProcessor() || 0L == todoMsgBo.getProcessor());
            // A null or empty taskName map fails at once. A map whose values are all empty also
            // fails, so a single non-empty language value is enough to pass.
            if ((null == todoMsgBo.getTaskName()) || todoMsgBo.getTaskName().isEmpty()) {
                check = true;
                build.append(TodoMsgConstants.API_TASKNAME).append(TodoMsgConstants.COMMA);
            } else {
                boolean mapCheck = todoMsgBo.getTaskName().values().stream().allMatch(HRStringUtils::isEmpty);
                // otherCheck only decides check when taskName has entries; in the empty-map branch
                // above, check is already true.
                if (otherCheck || mapCheck) {
                    check = true;
                }
                if (mapCheck) {
                    build.append(TodoMsgConstants.API_TASKNAME).append(TodoMsgConstants.COMMA);
                }
            }
            if ((null == todoMsgBo.getProcessor() || 0L == todoMsgBo.getProcessor())) {
                build.append(TodoMsgConstants.API_PROCESSOR).append(TodoMsgConstants.COMMA);
            }
            if (HRStringUtils.isEmpty(todoMsgBo.getTaskStatus())) {
                build.append(TodoMsgConstants.API_TASKSTATUS).append(TodoMsgConstants.COMMA);
            }
            if (HRStringUtils.isEmpty(todoMsgBo.getAppName())) {
                build.append(TodoMsgConstants.API_APPNAME).append(TodoMsgConstants.COMMA);
            }
            if (HRStringUtils.isEmpty(todoMsgBo.getSource())) {
                build.append(TodoMsgConstants.API_SOURCE).append(TodoMsgConstants.COMMA);
            }
            if (HRStringUtils.isEmpty(todoMsgBo.getRelateId())) {
                build.append(TodoMsgConstants.API_RELATEID).append(TodoMsgConstants.COMMA);
            }
            if (HRStringUtils.isEmpty(todoMsgBo.getPcUrl())) {
                build.append(TodoMsgConstants.API_PCURL).append(TodoMsgConstants.COMMA);
            }
        } else if (HRStringUtils.equals(todoMsgBo.getUpdateFlag(), TodoMsgConstants.DONE)) {
            // An update (flag 1) from the API needs both relateId and processor; from any other
            // origin it needs only relateId.
            if (HRStringUtils.equals(TodoMsgConstants.API, origin)) {
                check = HRStringUtils.isEmpty(todoMsgBo.getRelateId())
                        || (null == todoMsgBo.getProcessor() || 0L == todoMsgBo.getProcessor());
                if (HRStringUtils.isEmpty(todoMsgBo.getRelateId())) {
                    build.append(TodoMsgConstants.API_RELATEID).append(TodoMsgConstants.COMMA);
                }
                if ((null == todoMsgBo.getProcessor() || 0L == todoMsgBo.getProcessor())) {
                    build.append(TodoMsgConstants.API_PROCESSOR).append(TodoMsgConstants.COMMA);
                }
            } else {
                check = HRStringUtils.isEmpty(todoMsgBo.getRelateId());
                if (HRStringUtils.isEmpty(todoMsgBo.getRelateId())) {
                    build.append(TodoMsgConstants.API_RELATEID).append(TodoMsgConstants.COMMA);
                }
            }
        } else if (HRStringUtils.equals(todoMsgBo.getUpdateFlag(), TodoMsgConstants.ROLLBACK)) { //回滚
            // A rollback needs relateId and processor whatever the origin.
            check = HRStringUtils.isEmpty(todoMsgBo.getRelateId())
                    || (null == todoMsgBo.getProcessor() || 0L == todoMsgBo.getProcessor());
            if (HRStringUtils.isEmpty(todoMsgBo.getRelateId())) {
                build.append(TodoMsgConstants.API_RELATEID).append(TodoMsgConstants.COMMA);
            }
            if ((null == todoMsgBo.getProcessor() || 0L == todoMsgBo.getProcessor())) {
                build.append(TodoMsgConstants.API_PROCESSOR).append(TodoMsgConstants.COMMA);
            }
        }
        if (HRStringUtils.isNotEmpty(build.toString())) {
            String str = build.toString();
            String validateMsg = str.substring(0, str.length() - 1);
            // The key uses relateId exactly as given, so records that share a relateId overwrite
            // each other's 001 message. A key is built even when relateId itself is the missing
            // field.
            buildNullValidateMap(validateMap, todoMsgBo.getRelateId(), validateMsg);
        }
        return check;
    }

    private static void buildNullValidateMap(final Map<String, Object> validateMap, final String relateId, final String field) {
        String key = getNullKey(relateId);
        String value = getNullTips(field);
        validateMap.put(key, value);
    }

    /**
     * 最大长度校验
     */
    public static void validateMaxLength(TodoMsgBo todoMsgBo, Map<String, Object> validateMap) {
        // Each over-limit field adds one tip. All tips for the record are joined into a single 002
        // message at the end.
        List<String> lengthTipsList = new ArrayList<>(10);
        Map<String, String> taskName = todoMsgBo.getTaskName();
        if ((null != taskName) && !taskName.isEmpty()) {
            // Every taskName value is cut to 500 characters and keeps its language key. The new
            // map is set back on the record even when nothing was cut.
            Map<String, String> subTaskName = taskName.entrySet().stream()
                    .collect(HashMap::new,
                            (map, entry) -> {
                                String value = entry.getValue();
                                map.put(entry.getKey(), (HRStringUtils.isNotEmpty(value) && value.length() > TodoMsgConstants.MAX_LENGTH_500) ? value.substring(0, TodoMsgConstants.MAX_LENGTH_500) : value);
                            }, HashMap::putAll
                    );
            // taskName gets only one tip, however many of its values were too long.
            boolean anyMatch = taskName.entrySet().stream().anyMatch(e -> HRStringUtils.isNotEmpty(e.getValue()) && e.getValue().length() > TodoMsgConstants.MAX_LENGTH_500);
            if (anyMatch) {
                lengthTipsList.add(getMaxLengthTips(TodoMsgConstants.API_TASKNAME, TodoMsgConstants.MAX_LENGTH_500));
            }
            todoMsgBo.setTaskName(subTaskName);
        }
        Map<String, String> nodeName = todoMsgBo.getNodeName();
        if ((null != nodeName) && !nodeName.isEmpty()) {
            // nodeName is handled like taskName but with a limit of 100. Its null check is a plain
            // null test rather than HRStringUtils.isNotEmpty.
            Map<String, String> subNodeName = nodeName.entrySet().stream()
                    .collect(HashMap::new,
                            (map, entry) -> {
                                String value = entry.getValue();
                                map.put(entry.getKey(), (value != null && value.length() > TodoMsgConstants.MAX_LENGTH_100) ? value.substring(0, TodoMsgConstants.MAX_LENGTH_100) : value);
                            }, HashMap::putAll
                    );
            boolean anyMatch = nodeName.entrySet().stream().anyMatch(e -> null != e.getValue() && e.getValue().length() > TodoMsgConstants.MAX_LENGTH_100);
            if (anyMatch) {
                lengthTipsList.add(getMaxLengthTips(TodoMsgConstants.API_NODENAME, TodoMsgConstants.MAX_LENGTH_100));
            }
            todoMsgBo.setNodeName(subNodeName);
        }

        // For example, a taskType of "10061" has 5 characters, which exceeds 4. It becomes "1006"
        // and the taskType tip is recorded. Each scalar field below follows the same test, cut and
        // tip pattern.
        String taskType = todoMsgBo.getTaskType();
        if (HRStringUtils.isNotEmpty(taskType) && taskType.length() > TodoMsgConstants.MAX_LENGTH_4) {
            lengthTipsList.add(getMaxLengthTips(TodoMsgConstants.API_TASKTYPE, TodoMsgConstants.MAX_LENGTH_4));
            String subTaskType = taskType.substring(0, TodoMsgConstants.MAX_LENGTH_4);
            todoMsgBo.setTaskType(subTaskType);
        }
        String taskStatus = todoMsgBo.getTaskStatus();
        if (HRStringUtils.isNotEmpty(taskStatus) && taskStatus.length() > TodoMsgConstants.MAX_LENGTH_1) {
            lengthTipsList.add(getMaxLengthTips(TodoMsgConstants.API_TASKSTATUS, TodoMsgConstants.MAX_LENGTH_1));
            String subTaskStatus = taskStatus.substring(0, TodoMsgConstants.MAX_LENGTH_1);
            todoMsgBo.setTaskStatus(subTaskStatus);
        }
        String appName = todoMsgBo.getAppName();
        if (HRStringUtils.isNotEmpty(appName) && appName.length() > TodoMsgConstants.MAX_LENGTH_2) {
            lengthTipsList.add(getMaxLengthTips(TodoMsgConstants.API_APPNAME, TodoMsgConstants.MAX_LENGTH_2));
            String subAppName = appName.substring(0, TodoMsgConstants.MAX_LENGTH_2);
            todoMsgBo.setAppName(subAppName);
        }
        String source = todoMsgBo.getSource();
        if (HRStringUtils.isNotEmpty(source) && source.length() > TodoMsgConstants.MAX_LENGTH_2) {
            lengthTipsList.add(getMaxLengthTips(TodoMsgConstants.API_SOURCE, TodoMsgConstants.MAX_LENGTH_2));
            String subSource = source.substring(0, TodoMsgConstants.MAX_LENGTH_2);
            todoMsgBo.setSource(subSource);
        }
        String remark = todoMsgBo.getRemark();
        if (HRStringUtils.isNotEmpty(remark) && remark.length() > TodoMsgConstants.MAX_LENGTH_1000) {
            lengthTipsList.add(getMaxLengthTips(TodoMsgConstants.API_REMARK, TodoMsgConstants.MAX_LENGTH_1000));
            String subRemark = remark.substring(0, TodoMsgConstants.MAX_LENGTH_1000);
            todoMsgBo.setRemark(subRemark);
        }
        // relateId is trimmed before the key is built below. The 002 message is therefore keyed by
        // the first 255 characters, while validateNull's 001 key used the full value.
        String relateId = todoMsgBo.getRelateId();
        if (HRStringUtils.isNotEmpty(relateId) && relateId.length() > TodoMsgConstants.MAX_LENGTH_255) {
            lengthTipsList.add(getMaxLengthTips(TodoMsgConstants.API_RELATEID, TodoMsgConstants.MAX_LENGTH_255));
            String subRelateId = relateId.substring(0, TodoMsgConstants.MAX_LENGTH_255);
            todoMsgBo.setRelateId(subRelateId);
        }
        String pcUrl = todoMsgBo.getPcUrl();
        if (HRStringUtils.isNotEmpty(pcUrl) && pcUrl.length() > TodoMsgConstants.MAX_LENGTH_500) {
            lengthTipsList.add(getMaxLengthTips(TodoMsgConstants.API_PCURL, TodoMsgConstants.MAX_LENGTH_500));
            String subPcUrl = pcUrl.substring(0, TodoMsgConstants.MAX_LENGTH_500);
            todoMsgBo.setPcUrl(subPcUrl);
        }
        String mobileUrl = todoMsgBo.getMobileUrl();
        if (HRStringUtils.isNotEmpty(mobileUrl) && mobileUrl.length() > TodoMsgConstants.MAX_LENGTH_500) {
            lengthTipsList.add(getMaxLengthTips(TodoMsgConstants.API_MOBILEURL, TodoMsgConstants.MAX_LENGTH_500));
            String subMobileUrl = mobileUrl.substring(0, TodoMsgConstants.MAX_LENGTH_500);
            todoMsgBo.setMobileUrl(subMobileUrl);
        }
        String parameter = todoMsgBo.getParameter();
        if (HRStringUtils.isNotEmpty(parameter) && parameter.length() > TodoMsgConstants.MAX_LENGTH_255) {
            lengthTipsList.add(getMaxLengthTips(TodoMsgConstants.API_PARAMETER, TodoMsgConstants.MAX_LENGTH_255));
            String subParameter = parameter.substring(0, TodoMsgConstants.MAX_LENGTH_255);
            todoMsgBo.setParameter(subParameter);
        }

        // Tips are joined with no separator, since each resource text already ends with its own
        // full stop.
        String msg = String.join("", lengthTipsList);
        if (HRStringUtils.isNotEmpty(msg)) {
            // putIfAbsent keeps the first 002 message when two records share a relateId.
            validateMap.putIfAbsent(getMaxLengthKey(todoMsgBo.getRelateId()), msg);
        }
    }

    /**
     * All three key builders have the form relateId, then ==, then a three-digit code. The code
     * after == tells which check produced the message.
     */
    private static String getMaxLengthKey(String relateId) {
        return relateId + TodoMsgConstants.LINK_ICON + TodoMsgConstants.CODE_002;
    }

    private static String getNullKey(String relateId) {
        return relateId + TodoMsgConstants.LINK_ICON + TodoMsgConstants.CODE_001;
    }

    private static String getNoUserKey(String relateId) {
        return relateId + TodoMsgConstants.LINK_ICON + TodoMsgConstants.CODE_003;
    }

    /**
     * field is either one API field name or a comma-separated list of them, and it is inserted as
     * %1$s.
     */
    public static String getNullTips(String field) {
        return ResManager.loadKDString("必录字段%1$s为空。", "TodoMsgCheckUtils_0", OpmcPssConstants.OPMC_PSS_COMMON, field);
    }

    public static String getMaxLengthTips(String field, int maxLength) {
        return ResManager.loadKDString("%1$s字段长度超过限制长度%2$s，已截取最大长度。", "TodoMsgCheckUtils_1",
                OpmcPssConstants.OPMC_PSS_COMMON, field, maxLength);
    }

    /**
     * 校验processor是否均存在平台账号,事宜：不存在账号的剔除。
     */
    private static void checkProcessors(List<TodoMsgBo> todoMsgBos, Map<String, Object> validateMap) {
        // The message is loaded once and shared by every record rejected here.
        String msg = ResManager.loadKDString("处理人不存在平台账号。",
                "TodoMsgCheckUtils_2", OpmcPssConstants.OPMC_PSS_COMMON, new Object[0]);
        // Distinct processor ids are looked up in a single call, so all records that share a
        // processor get the same result.
        Set<Long> processorIds = todoMsgBos.stream().map(TodoMsgBo::getProcessor).collect(Collectors.toSet());
        List<Map<String, Object>> userInfo = UserServiceHelper.get(new ArrayList<>(processorIds));
        Set<Long> userIds = new HashSet<>();
        // If no user comes back at all, every remaining record is rejected with the 003 message
        // and the list is emptied.
        if (CollectionUtils.isEmpty(userInfo)) {
            todoMsgBos.forEach(e -> validateMap.put(getNoUserKey(e.getRelateId()), msg));
            todoMsgBos.clear();
        } else {
            for (Map<String, Object> user : userInfo) {
                // Each returned map's id is cast to Long so that it can match the Long processor
                // ids in the set.
                userIds.add((Long) user.get("id"));
            }
            // A record is rejected when its processor is not among the ids returned; the others
            // stay in the caller's list.
            List<TodoMsgBo> noUsersInSystem = todoMsgBos.stream().filter(e -> !userIds.contains(e.getProcessor())).collect(Collectors.toList());
            noUsersInSystem.forEach(e -> validateMap.put(getNoUserKey(e.getRelateId()), msg));
            todoMsgBos.removeAll(noUsersInSystem);
        }
    }

    /**
     *  预校验：参数全部为空或日期格式错误时标记该条数据，记录错误信息
     */
    public static void preCheckData(ArrayList<Map<String, String>> todoMsgs) {
        // Records are marked rather than removed: valFlag false, errorMsg and errorCode 003 are
        // written into the map itself.
        todoMsgs.forEach(msg -> {
            // An empty map means every parameter was absent, and no date check is done on it.
            if (msg.isEmpty()) {
                String tips = ResManager.loadKDString("所有参数为空。", "TodoMsgCheckUtils_3", OpmcPssConstants.OPMC_PSS_COMMON, new Object[0]);
                msg.put("valFlag", "false");
                msg.put("errorMsg", tips);
                msg.put("errorCode", TodoMsgConstants.CODE_003);
            } else {
                // A missing or empty date is allowed; only a value that is present gets checked.
                String createTime = msg.get(TodoMsgConstants.API_CREATETIME);
                checkDateFormat(msg, createTime, TodoMsgConstants.API_CREATETIME);
                String modifyTime = msg.get(TodoMsgConstants.API_MODIFYTIME);
                checkDateFormat(msg, modifyTime, TodoMsgConstants.API_MODIFYTIME);
            }
        });
    }

    private static void checkDateFormat(Map<String, String> msg, String time, String field) {
        if (HRStringUtils.isNotEmpty(time)) {
            // A new formatter is made on every call because SimpleDateFormat keeps parse state and
            // must not be shared between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // parse reads from the start of the text and is lenient by default, so it rolls
                // over out-of-range fields. Only text that cannot be read against the pattern from
                // its start fails.
                sdf.parse(time);
            } catch (Exception e) {
                String tips = ResManager.loadKDString("日期格式错误，正确：yyyy-MM-dd HH:mm:ss", "TodoMsgCheckUtils_4",
                        OpmcPssConstants.OPMC_PSS_COMMON, new Object[0]);
                msg.put("valFlag", "false");
                msg.put("errorMsg", tips);
                msg.put("errorCode", TodoMsgConstants.CODE_003);
                // The bad value is replaced by an empty string in the map. If both dates fail,
                // both are blanked and the same tip is written twice.
                msg.put(field, "");
            }
        }
    }

}
