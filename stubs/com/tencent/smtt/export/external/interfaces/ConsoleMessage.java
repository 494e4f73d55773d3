// Stand-in for the Tencent X5 (TBS) browser SDK: a console message of the page.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    String message();
}
