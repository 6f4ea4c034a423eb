package kd.opmc.pss.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.opmc.pss.common.bo.TodoMsgBo;

class TodoMsgCheckUtilsTest {

    /** A record with every required field of flag 0; processors 1001 to 1003 have accounts in the stand-in's data. */
    private static TodoMsgBo todo(String updateFlag, String relateId, Long processor) {
        TodoMsgBo bo = new TodoMsgBo();
        bo.setUpdateFlag(updateFlag);
        bo.setRelateId(relateId);
        bo.setProcessor(processor);
        bo.setTaskName(new HashMap<>(Collections.singletonMap("zh_CN", "审批")));
        bo.setTaskStatus("0");
        bo.setAppName("hr");
        bo.setSource("hr");
        // taskType, nodeName, remark, mobileUrl and parameter stay null; the empty-record test
        // shows none of them is required for flag 0.
        bo.setPcUrl("https://example.com/" + relateId);
        return bo;
    }

    /**
     * Builds a run of x characters, e.g. chars(3) is xxx, used to go exactly one past a length
     * limit.
     */
    private static String chars(int count) {
        return String.join("", Collections.nCopies(count, "x"));
    }

    /**
     * Four records give three messages: ok gives none, missing and noAccount are removed, and
     * tooLong is trimmed but kept.
     */
    @Test
    void validateBosKeysMessagesAndKeepsAcceptedRecords() {
        TodoMsgBo ok = todo("0", "a", 1001L);
        TodoMsgBo missing = todo("0", "b", 1001L);
        missing.setAppName(null);
        TodoMsgBo tooLong = todo("0", "c", 1002L);
        tooLong.setTaskType("10061");
        TodoMsgBo noAccount = todo("0", "d", 4242L);
        List<TodoMsgBo> records = new ArrayList<>(Arrays.asList(ok, missing, tooLong, noAccount));

        Map<String, Object> messages = TodoMsgCheckUtils.validateBos("api", records);

        assertEquals(3, messages.size());
        assertEquals("必录字段appName为空。", messages.get("b==001"));
        assertEquals("taskType字段长度超过限制长度4，已截取最大长度。", messages.get("c==002"));
        assertEquals("处理人不存在平台账号。", messages.get("d==003"));
        // Survivors stay in their original order in the same list object.
        assertEquals(Arrays.asList(ok, tooLong), records);
        // The value is cut to its first four characters, 10061 to 1006.
        assertEquals("1006", tooLong.getTaskType());
    }

    @Test
    void validateNullNamesEveryMissingFieldOfANewRecord() {
        Map<String, Object> messages = new HashMap<>();
        // validateNull returns true only when something is missing, and writes to the message map
        // only in that case.
        assertFalse(TodoMsgCheckUtils.validateNull("api", todo("0", "a", 1001L), messages));
        assertTrue(messages.isEmpty());

        TodoMsgBo empty = new TodoMsgBo();
        empty.setUpdateFlag("0");
        assertTrue(TodoMsgCheckUtils.validateNull("api", empty, messages));
        // Every missing field is joined into one message in this fixed order, and the key uses the
        // null relateId.
        assertEquals("必录字段taskName,processor,taskStatus,appName,source,relateId,pcUrl为空。", messages.get("null==001"));
    }

    @Test
    void tipsNameTheFieldsAndTheLimit() {
        // getNullTips wraps the comma-joined field list as given; getMaxLengthTips puts the field
        // name and the limit into its text.
        assertEquals("必录字段relateId,processor为空。", TodoMsgCheckUtils.getNullTips("relateId,processor"));
        assertEquals("taskType字段长度超过限制长度4，已截取最大长度。", TodoMsgCheckUtils.getMaxLengthTips("taskType", 4));
    }

    @Test
    void preCheckDataMarksEmptyMapsAndBadDates() {
        Map<String, String> badDate = new HashMap<>();
        badDate.put("createTime", "2026/12/16");
        badDate.put("modifyTime", "2026-12-16 08:30:00");
        ArrayList<Map<String, String>> rawMaps = new ArrayList<>(Arrays.asList(new HashMap<>(), badDate));

        TodoMsgCheckUtils.preCheckData(rawMaps);

        // An empty map is marked with valFlag false, an errorMsg and errorCode 003.
        assertEquals("false", rawMaps.get(0).get("valFlag"));
        assertEquals("所有参数为空。", rawMaps.get(0).get("errorMsg"));
        assertEquals("003", rawMaps.get(0).get("errorCode"));
        assertEquals("false", badDate.get("valFlag"));
        assertEquals("日期格式错误，正确：yyyy-MM-dd HH:mm:ss", badDate.get("errorMsg"));
        assertEquals("003", badDate.get("errorCode"));
        // The malformed date is blanked to an empty string, while the well-formed modifyTime in
        // the same map is left alone.
        assertEquals("", badDate.get("createTime"));
        assertEquals("2026-12-16 08:30:00", badDate.get("modifyTime"));
    }

    @Test
    void preCheckDataLeavesGoodDatesUnmarked() {
        Map<String, String> good = new HashMap<>();
        good.put("createTime", "2026-12-16 08:30:00");
        TodoMsgCheckUtils.preCheckData(new ArrayList<>(Collections.singletonList(good)));
        // A map whose dates all match yyyy-MM-dd HH:mm:ss gets no valFlag, errorMsg or errorCode
        // keys.
        assertEquals(Collections.singletonMap("createTime", "2026-12-16 08:30:00"), good);
    }

    // Update flags per origin

    @Test
    void badFlagGivesApiCallersA003Message() {
        // Flag 2 is none of 0, 1 or rollback, so an api caller gets a 003 message and the record
        // is removed.
        List<TodoMsgBo> records = new ArrayList<>(Collections.singletonList(todo("2", "a", 1001L)));
        Map<String, Object> messages = TodoMsgCheckUtils.validateBos("api", records);
        assertEquals(Collections.singletonMap("a==003", "更新标识为0-新增或者1-更新。"), messages);
        assertTrue(records.isEmpty());
    }

    @Test
    void badFlagIsDroppedSilentlyForInnerCallers() {
        // The same kind of bad flag from inner_rpc removes the record without writing any message.
        List<TodoMsgBo> records = new ArrayList<>(Collections.singletonList(todo(null, "a", 1001L)));
        assertTrue(TodoMsgCheckUtils.validateBos("inner_rpc", records).isEmpty());
        assertTrue(records.isEmpty());
    }

    /**
     * An api update checks only relateId and processor, and names both when both are null.
     */
    @Test
    void updateFromApiNeedsRelateIdAndProcessor() {
        TodoMsgBo bo = new TodoMsgBo();
        bo.setUpdateFlag("1");
        Map<String, Object> messages = new HashMap<>();
        assertTrue(TodoMsgCheckUtils.validateNull("api", bo, messages));
        assertEquals("必录字段relateId,processor为空。", messages.get("null==001"));
    }

    @Test
    void updateFromInnerCallersNeedsOnlyRelateId() {
        // From inner_rpc an update needs only relateId, so a null processor passes.
        TodoMsgBo bo = new TodoMsgBo();
        bo.setUpdateFlag("1");
        bo.setRelateId("a");
        Map<String, Object> messages = new HashMap<>();
        assertFalse(TodoMsgCheckUtils.validateNull("inner_rpc", bo, messages));
        assertTrue(messages.isEmpty());
    }

    @Test
    void rollbackNeedsRelateIdAndProcessorFromAnyOrigin() {
        TodoMsgBo bo = new TodoMsgBo();
        bo.setUpdateFlag("rollback");
        bo.setRelateId("a");
        // Processor 0 counts as missing here, and the key uses relateId a.
        bo.setProcessor(0L);
        Map<String, Object> messages = new HashMap<>();
        assertTrue(TodoMsgCheckUtils.validateNull("inner_rpc", bo, messages));
        assertEquals("必录字段processor为空。", messages.get("a==001"));
    }

    @Test
    void newRecordFailsWhenEveryTaskNameValueIsEmpty() {
        TodoMsgBo bo = todo("0", "a", 1001L);
        // taskName counts as missing when every value is empty or null, even though the map has
        // keys.
        Map<String, String> taskName = new HashMap<>();
        taskName.put("zh_CN", "");
        taskName.put("en_US", null);
        bo.setTaskName(taskName);
        Map<String, Object> messages = new HashMap<>();
        assertTrue(TodoMsgCheckUtils.validateNull("api", bo, messages));
        assertEquals("必录字段taskName为空。", messages.get("a==001"));
    }

    // Trimming

    @Test
    void validateMaxLengthCutsEachFieldWithOneTipPerField() {
        // relateId is 256 characters, one over its limit of 255.
        TodoMsgBo bo = todo("0", chars(256), 1001L);
        Map<String, String> taskName = new HashMap<>();
        taskName.put("zh_CN", chars(501));
        taskName.put("en_US", chars(600));
        bo.setTaskName(taskName);
        bo.setNodeName(Collections.singletonMap("zh_CN", chars(101)));
        bo.setTaskType(chars(5));
        bo.setTaskStatus(chars(2));
        bo.setAppName(chars(3));
        bo.setSource(chars(3));
        bo.setRemark(chars(1001));
        bo.setPcUrl(chars(501));
        bo.setMobileUrl(chars(501));
        bo.setParameter(chars(256));
        Map<String, Object> messages = new HashMap<>();

        TodoMsgCheckUtils.validateMaxLength(bo, messages);

        assertEquals(500, bo.getTaskName().get("zh_CN").length());
        assertEquals(500, bo.getTaskName().get("en_US").length());
        assertEquals(100, bo.getNodeName().get("zh_CN").length());
        assertEquals(4, bo.getTaskType().length());
        assertEquals(1, bo.getTaskStatus().length());
        assertEquals(2, bo.getAppName().length());
        assertEquals(2, bo.getSource().length());
        assertEquals(1000, bo.getRemark().length());
        assertEquals(255, bo.getRelateId().length());
        assertEquals(500, bo.getPcUrl().length());
        assertEquals(500, bo.getMobileUrl().length());
        assertEquals(255, bo.getParameter().length());
        // All tips for one record are joined under a single key in this fixed field order, one tip
        // per field even though two taskName values were cut.
        String expected = TodoMsgCheckUtils.getMaxLengthTips("taskName", 500)
                + TodoMsgCheckUtils.getMaxLengthTips("nodeName", 100)
                + TodoMsgCheckUtils.getMaxLengthTips("taskType", 4)
                + TodoMsgCheckUtils.getMaxLengthTips("taskStatus", 1)
                + TodoMsgCheckUtils.getMaxLengthTips("appName", 2)
                + TodoMsgCheckUtils.getMaxLengthTips("source", 2)
                + TodoMsgCheckUtils.getMaxLengthTips("remark", 1000)
                + TodoMsgCheckUtils.getMaxLengthTips("relateId", 255)
                + TodoMsgCheckUtils.getMaxLengthTips("pcUrl", 500)
                + TodoMsgCheckUtils.getMaxLengthTips("mobileUrl", 500)
                + TodoMsgCheckUtils.getMaxLengthTips("parameter", 255);
        // The key uses the relateId after it was cut to 255 characters, so trimming happens before
        // the key is built.
        assertEquals(Collections.singletonMap(chars(255) + "==002", expected), messages);
    }

    @Test
    void nullLanguageValuePassesThroughValidateBos() {
        TodoMsgBo bo = todo("0", "a", 1001L);
        Map<String, String> taskName = new HashMap<>();
        taskName.put("zh_CN", chars(501));
        // A null language value is neither counted as too long nor removed, so only the
        // 501-character zh_CN value yields a tip.
        taskName.put("en_US", null);
        bo.setTaskName(taskName);
        bo.setNodeName(Collections.singletonMap("en_US", null));
        List<TodoMsgBo> records = new ArrayList<>(Collections.singletonList(bo));

        Map<String, Object> messages = TodoMsgCheckUtils.validateBos("api", records);

        assertEquals(Collections.singletonMap("a==002", TodoMsgCheckUtils.getMaxLengthTips("taskName", 500)), messages);
        assertEquals(Collections.singletonList(bo), records);
        assertTrue(bo.getTaskName().containsKey("en_US"));
        assertEquals(null, bo.getTaskName().get("en_US"));
        assertEquals(500, bo.getTaskName().get("zh_CN").length());
        assertTrue(bo.getNodeName().containsKey("en_US"));
    }

    // The account check of api callers

    @Test
    void everyRecordIsDroppedWhenNoProcessorHasAnAccount() {
        // The account check covers flag 1 as well as flag 0 for api callers: both records are
        // removed, each under its own ==003 key.
        List<TodoMsgBo> records = new ArrayList<>(Arrays.asList(todo("0", "a", 7001L), todo("1", "b", 7002L)));
        Map<String, Object> messages = TodoMsgCheckUtils.validateBos("api", records);
        assertEquals(2, messages.size());
        assertEquals("处理人不存在平台账号。", messages.get("a==003"));
        assertEquals("处理人不存在平台账号。", messages.get("b==003"));
        assertTrue(records.isEmpty());
    }
}
