/*
 * validateBos edits the list it is given, so records is an ArrayList and the second print shows
 * only what was kept. preCheckData likewise writes its marks into the maps themselves, which is
 * why the maps are printed rather than any return value.
 */
package kd.opmc.pss.common.example;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.opmc.pss.common.bo.TodoMsgBo;
import kd.opmc.pss.common.utils.TodoMsgCheckUtils;

/**
 * Checks a few to-do records as an open API caller would, then pre-checks two raw parameter maps.
 */
public class TodoMsgCheckExample {

    public static void main(String[] args) {
        TodoMsgBo passes = newTodo("todo-1", 1001L);
        TodoMsgBo missingPcUrl = newTodo("todo-2", 1002L);
        // pcUrl is required for flag 0, so the tests expect this record removed with a ==001
        // message.
        missingPcUrl.setPcUrl(null);
        TodoMsgBo longTaskType = newTodo("todo-3", 1003L);
        // Five characters against a limit of 4: the tests expect it cut to 1006, kept in the list
        // and reported under ==002.
        longTaskType.setTaskType("10061");
        // If this processor has no account, the record is removed and reported under ==003, as the
        // tests expect for such processors.
        TodoMsgBo noAccount = newTodo("todo-4", 9999L);
        List<TodoMsgBo> records = new ArrayList<>();
        Collections.addAll(records, passes, missingPcUrl, longTaskType, noAccount);

        Map<String, Object> messages = TodoMsgCheckUtils.validateBos("api", records);
        System.out.println("messages:");
        messages.forEach((key, msg) -> System.out.println("  " + key + " -> " + msg));
        System.out.println("records left:");
        records.forEach(bo -> System.out.println("  " + bo.getRelateId() + " taskType=" + bo.getTaskType()));

        Map<String, String> badDate = new HashMap<>();
        badDate.put("createTime", "2026/12/16");
        ArrayList<Map<String, String>> rawMaps = new ArrayList<>();
        Collections.addAll(rawMaps, new HashMap<>(), badDate);
        TodoMsgCheckUtils.preCheckData(rawMaps);
        System.out.println("preCheckData:");
        rawMaps.forEach(map -> System.out.println("  " + map));
    }

    private static TodoMsgBo newTodo(String relateId, Long processor) {
        TodoMsgBo bo = new TodoMsgBo();
        bo.setUpdateFlag("0");
        bo.setRelateId(relateId);
        bo.setProcessor(processor);
        bo.setTaskName(Collections.singletonMap("zh_CN", "请审批请假单"));
        bo.setTaskStatus("0");
        bo.setAppName("hr");
        bo.setSource("hr");
        bo.setTaskType("1006");
        bo.setPcUrl("https://example.com/todo/" + relateId);
        return bo;
    }
}
