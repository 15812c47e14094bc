/*
 * Gives IReqRetCallback a local generic name and adds no members of its own.
 */
package app.callback;

import stark.common.basic.retrofit.IReqRetCallback;

public interface ResultCallback<T> extends IReqRetCallback<T> {
}
