package app.dispatch;

import app.report.Report;

/**
 * Routes a report to the handler for its type.
 */
public interface Dispatcher {
  /**
   * Passes the report to the handler for its type.
   * Returns true if it was handled or false if the type is not supported.
   */
  boolean dispatch(Report request, boolean stickyLog);
}
