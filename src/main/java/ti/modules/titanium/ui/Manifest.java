package ti.modules.titanium.ui;

public final class Manifest 
{
	public static final class permission 
	{
		/**
		 * These permission names are namespaced under the es.jalnelio.tvendo package.
		 */
		public static final String C2D_MESSAGE = "es.jalnelio.tvendo.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE = "es.jalnelio.tvendo.permission.MAPS_RECEIVE";
	}
}
