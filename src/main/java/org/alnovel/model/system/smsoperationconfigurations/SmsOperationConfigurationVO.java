package org.alnovel.model.system.smsoperationconfigurations;

public class SmsOperationConfigurationVO {
}
