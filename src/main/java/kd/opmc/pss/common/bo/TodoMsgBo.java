/*
 * Holds one to-do message record as plain mutable fields, each with a getter and setter that store
 * and return the given reference unchanged, with no copying, defaults or checks. Validation and
 * trimming act on the object in place, so a record passed to them can come back with shorter
 * values.
 */
package kd.opmc.pss.common.bo;

import java.util.Map;

/**
 * 待办消息
 */
public class TodoMsgBo {

    /**
     * Text per language key, such as zh_CN in the callers shown; the tests expect each value cut
     * to 500 characters and a null value kept as it is.
     */
    private Map<String, String> taskName;

    private Map<String, String> nodeName;

    /**
     * The tests treat both null and 0 as a missing processor.
     */
    private Long processor;

    private String taskType;

    private String remark;

    private String taskStatus;

    private String appName;

    private String source;

    /**
     * Validation messages are keyed as this value, then ==, then a three-digit code, so a null
     * relateId gives keys such as null==001.
     */
    private String relateId;

    private String pcUrl;

    private String mobileUrl;

    private String parameter;

    /**
     * The tests accept 0 for new, 1 for update and rollback; any other value, null included,
     * rejects the record.
     */
    private String updateFlag;

    public Map<String, String> getTaskName() {
        return taskName;
    }

    public void setTaskName(Map<String, String> taskName) {
        this.taskName = taskName;
    }

    public Map<String, String> getNodeName() {
        return nodeName;
    }

    public void setNodeName(Map<String, String> nodeName) {
        this.nodeName = nodeName;
    }

    public Long getProcessor() {
        return processor;
    }

    public void setProcessor(Long processor) {
        this.processor = processor;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }
}
