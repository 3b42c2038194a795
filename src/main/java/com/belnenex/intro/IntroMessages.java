/*
 * Holds the message code that FinishLogoTask sends when the intro logo closes.
 */
package com.belnenex.intro;

public class IntroMessages {
	public static int MSG_FINISH = 257;

}
