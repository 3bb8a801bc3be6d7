/*
 * Names of the preference file and key that record whether first-launch setup has run.
 */
package com.solderio.game.daddy;

public class DaddyStaticVariables {

	public static final String PREF_FILE = "DaddyPreferences";
	// true until the bundled data has been copied and unzipped
	public static final String FIRST_TIME_LAUNCH = "firstTimeLaunch";
}
