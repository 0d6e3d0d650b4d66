// Stand-in for a React Native dev support interface; no member of it is called.
package com.facebook.react.devsupport;

public interface y_2 {
}
