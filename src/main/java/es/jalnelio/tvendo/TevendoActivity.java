/*
 * Root activity with no code of its own; all of its behaviour is inherited from TiRootActivity.
 */
package es.jalnelio.tvendo;

import org.appcelerator.titanium.TiRootActivity;

public final class TevendoActivity extends TiRootActivity {
}
