// Stand-in for the Titanium SDK (host, not served): the binding annotations.
package org.appcelerator.kroll.annotations;

public @interface Kroll {
	@interface proxy {
		Class<?> creatableInModule() default Object.class;
		String[] propertyAccessors() default {};
	}

	@interface module {
		String name() default "";
		String id() default "";
	}

	@interface method {
		boolean runOnUiThread() default false;
	}

	@interface getProperty {
	}

	@interface setProperty {
	}
}
