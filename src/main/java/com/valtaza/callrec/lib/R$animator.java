/*
 * Empty class for animator resource ids; it declares no members.
 */
package com.valtaza.callrec.lib;

public final class R$animator {
}
