/*
 * Names every mix of sound, vibrate and light as summed bit flags 1, 2 and 4, so SOUND_LIGHT is 1
 * + 4 = 5.
 */
package com.belnenex;

public enum NotificationDefaults {
    NOTHING(0),
    SOUND(1),
    VIBRATE(2),
    LIGHT(4),
    SOUND_VIBRATE(3),
    SOUND_LIGHT(5),
    VIBRATE_LIGHT(6),
    SOUND_VIBRATE_LIGHT(7),;
    
    private NotificationDefaults(int flags){
    	this.flags = flags;
    }
    
    private int flags;

	public int getFlags() {
		return flags;
	}
}
