package kd.opmc.pss.common.constants;

public interface OpmcPssConstants {

    public static final String OPMC_PSS_COMMON = "opmc-pss-common";

    public static final String OPMC_PSS_BUSINESS = "opmc-pss-business";

    public static final String OPMC_PSS_FORMPLUGIN = "opmc-pss-formplugin";

    public static final String OPMC_PSS_OPPLUGIN = "opmc-pss-opplugin";

    public static final String OPMC_PSS_REPORT = "opmc-pss-report";

    public static final String OPMC_PSS_MSERVICE_API = "opmc-pss-mservice-api";

    public static final String OPMC_PSS_MSERVICE = "opmc-pss-mservice";

    public static final String OPMC_PSS_SERVICEHELPER = "opmc-pss-servicehelper";

    public static final String OPMC_PSS_WEBAPI = "opmc-pss-webapi";


}
