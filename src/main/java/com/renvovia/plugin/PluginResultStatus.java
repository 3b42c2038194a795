/*
 * Result codes for plugin calls; ActionRunner compares statuses by ordinal, so reordering the
 * constants changes their meaning.
 */
package com.renvovia.plugin;

public enum PluginResultStatus {
	NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, ILLEGAL_ACCESS_EXCEPTION,
	INSTANTIATION_EXCEPTION, MALFORMED_URL_EXCEPTION, IO_EXCEPTION,
	INVALID_ACTION, JSON_EXCEPTION, ERROR
}
