// Stand-in for React Native's stack trace helper, which keeps its logger in b.
package com.facebook.react.devsupport;

import logging.Logger;

public final class H {
    public static final Logger b = new Logger("StackTraceHelper");
}
