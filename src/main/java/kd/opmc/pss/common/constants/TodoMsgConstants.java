package kd.opmc.pss.common.constants;

public interface TodoMsgConstants {

	public static final String PSS_TODOLIST = "pss_todolist";
	
	public static final String TASKNAME = "taskname";
	
	public static final String NODENAME = "nodename";
	
	public static final String TASKTYPE = "tasktype";
	
	public static final String SENDER = "sender";
	
	public static final String SENDER_ID = "sender.id";
	
	public static final String PROCESSOR = "processor";
	
	public static final String PROCESSOR_ID = "processor.id";
	
	public static final String REMARK = "remark";
	
	public static final String TASKSTATUS = "taskstatus";
	
	public static final String TODO = "0";
	
	public static final String DONE = "1";
	
	public static final String EXPIRED = "2";
	
	public static final String TASKTYPE_1006 = "1006";
	
	public static final String APPNAME = "appname";
	
	public static final String SOURCE = "source";
	
	public static final String RELATEID = "relateid";
	
	public static final String PCURL = "pcurl";
	
	public static final String MOBILEURL = "mobileurl";
	
	public static final String PARAMETER = "parameter";
	
	/**
	 * These are the limits that validateMaxLength applies: 1 for taskStatus, 2 for appName and
	 * source, 4 for taskType, 100 for nodeName values, 255 for relateId and parameter, 500 for
	 * taskName values and both URLs, and 1000 for remark.
	 */
	public static final int MAX_LENGTH_1 = 1;
	
	public static final int MAX_LENGTH_2 = 2;
	
	public static final int MAX_LENGTH_4 = 4;
	
	public static final int MAX_LENGTH_100 = 100;
	
	public static final int MAX_LENGTH_255 = 255;
	
	public static final int MAX_LENGTH_500 = 500;
	
	public static final int MAX_LENGTH_1000 = 1000;
	
	public static final String CONFIRM_COMPLETE = "confirm_complete";
	
	public static final String COMPLETE = "complete";
	
	/**
	 * ROLLBACK is the third update flag that validateBos accepts.
	 */
	public static final String ROLLBACK = "rollback";
	
	/**
	 * API and INNER_RPC name the caller's origin; only API triggers the processor account check
	 * and the stricter update rules.
	 */
	public static final String API = "api";
	
	public static final String INNER_RPC = "inner_rpc";
	
	/**
	 * Each code is appended to a relateId after LINK_ICON to form a validation-map key. 001 marks
	 * missing fields, 002 marks truncated fields, and 003 marks an unknown processor or a bad
	 * update flag; preCheckData also uses 003 as its errorCode.
	 */
	public static final String CODE_001 = "001";
	
	public static final String CODE_002 = "002";
	
	public static final String CODE_003 = "003";
	
	public static final String COMMA = ",";
	
	public static final String LINK_ICON = "==";
	
	public static final String API_TASKNAME = "taskName";
	
	public static final String API_NODENAME = "nodeName";
	
	public static final String API_PROCESSOR = "processor";
	
	public static final String API_TASKTYPE = "taskType";
	
	public static final String API_REMARK = "remark";
	
	public static final String API_TASKSTATUS = "taskStatus";
	
	public static final String API_APPNAME = "appName";
	
	public static final String API_SOURCE = "source";
	
	public static final String API_RELATEID = "relateId";
	
	public static final String API_PCURL = "pcUrl";
	
	public static final String API_MOBILEURL = "mobileUrl";
	
	public static final String API_PARAMETER = "parameter";
	
	public static final String API_UPDATEFLAG = "updateFlag";
	
	public static final String API_CREATETIME = "createTime";
	
	public static final String API_MODIFYTIME = "modifyTime";
}
