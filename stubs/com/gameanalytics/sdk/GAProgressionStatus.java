/*
 * Stand-in for the GameAnalytics SDK's progression status (see GameAnalytics).
 */
package com.gameanalytics.sdk;

public enum GAProgressionStatus {
	Start, Complete, Fail
}
