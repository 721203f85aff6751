/*
 * Accepts names made of the prefix, a dash, anything, then ".apk"; prefix "app" accepts
 * "app-x.apk" and rejects "app.apk".
 */
package app.oblanex;

import java.io.File;
import java.io.FilenameFilter;

public final class ApkNameFilter implements FilenameFilter {
  public final String prefix;

  public ApkNameFilter(String prefix) {
    this.prefix = prefix;
  }

  @Override
  public final boolean accept(File dir, String name) {
    return name.startsWith(prefix + "-") && name.endsWith(".apk");
  }
}
