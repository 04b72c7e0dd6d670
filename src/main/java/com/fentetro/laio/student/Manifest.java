/*
 * Holds the app's custom permission name as a constant.
 */
package com.fentetro.laio.student;

public final class Manifest {

	public static final class permission {
		public static final String student = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.fentetro.laio.student";
	}


}
