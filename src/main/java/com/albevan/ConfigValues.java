package com.albevan;

public class ConfigValues {

    public static volatile String primaryValue = "";
    public static volatile String secondaryValue = "";
    public static volatile String tertiaryValue = "";
    public static volatile String quaternaryValue = "";
    public static volatile String quinaryValue = "";

}
