/*
 * Sends a report to the Java or native handler according to its payload type, passing stickyLog
 * through unchanged; any other type goes to neither handler and returns false.
 */
package app.dispatch;

import app.report.Report;

public class TypeRoutingDispatcher implements Dispatcher {

	private final JavaHandler javaHandler;
	private final NativeHandler nativeHandler;

	public TypeRoutingDispatcher(JavaHandler javaHandler, NativeHandler nativeHandler) {
		this.javaHandler = javaHandler;
		this.nativeHandler = nativeHandler;
	}

	@Override
	public boolean dispatch(Report request, boolean stickyLog) {
		switch (request.payload.getType()) {
			case JAVA:
				javaHandler.handle(request, stickyLog);
				return true;
			case NATIVE:
				nativeHandler.handle(request, stickyLog);
				return true;
			default:
				return false;
		}
	}
}
