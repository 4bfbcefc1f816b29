/*
 * Maps a type string to one of the item kinds, and any unknown value falls back to DEFAULT.
 */
package france.football.utils;

public enum ItemType {
	
	DEBATE,DIAPO,BLOG,BALLON_OR,DEFAULT;
	
	/**
	 * Matching ignores case, and null gives DEFAULT because equalsIgnoreCase(null) returns false.
	 */
	public static ItemType from(String pType) {
		if ("debat".equalsIgnoreCase(pType)) {
			return DEBATE;
		} else if ("diapo".equalsIgnoreCase(pType)) {
			return DIAPO;
		} else if ("blog".equalsIgnoreCase(pType)) {
			return BLOG;
		} else if ("ballondor".equalsIgnoreCase(pType)) {
			return BALLON_OR;
		}else {
			return DEFAULT;
		}
	}

}
