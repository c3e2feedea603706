package com.cyvonor.eIndex.active.person;

/**
 * One canned message from ui_canned_msg, held by PredefinedMsgRegistry under its code.
 */
public class PredefinedMsg {

	private final String description;

	PredefinedMsg(String code, String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
