/*
 * Generic single-method callback that receives one message of type T.
 */
package com.dz.utlis.interfaces;

public interface EventBusListener<T> {
    public void registerMessage(T msg);
}
