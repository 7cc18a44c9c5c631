// Stand-in for the Titanium SDK (host, not served): a view proxy makes its view on an activity
// and fires events to the listeners added for them.
package org.appcelerator.titanium.proxy;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.view.TiUIView;

public abstract class TiViewProxy {
	private final Map<String, List<Consumer<Object>>> listeners = new HashMap<String, List<Consumer<Object>>>();
	private Activity activity;
	private TiUIView view;

	public abstract TiUIView createView(Activity activity);

	public TiUIView getOrCreateView(Activity activity) {
		if (view == null) {
			this.activity = activity;
			view = createView(activity);
		}
		return view;
	}

	public Activity getActivity() {
		return activity;
	}

	public void handleCreationDict(KrollDict options) {
	}

	public void addEventListener(String eventName, Consumer<Object> listener) {
		listeners.computeIfAbsent(eventName, name -> new ArrayList<Consumer<Object>>()).add(listener);
	}

	public void fireEvent(String eventName, Object data) {
		for (Consumer<Object> listener : listeners.getOrDefault(eventName, new ArrayList<Consumer<Object>>())) {
			listener.accept(data);
		}
	}
}
