/*
 * Holds the app's custom permission names as string constants, grouped under the nested permission
 * class.
 */
package es.jalnelio.tvendo;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "es.jalnelio.tvendo.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE = "es.jalnelio.tvendo.permission.MAPS_RECEIVE";
	}
}
