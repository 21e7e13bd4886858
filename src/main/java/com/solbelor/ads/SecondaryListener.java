/*
 * An empty interface: implementing it adds a type but no methods.
 */
package com.solbelor.ads;

public interface SecondaryListener {
}
