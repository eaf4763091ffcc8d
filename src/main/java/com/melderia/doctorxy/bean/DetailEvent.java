/*
 * Declares an empty class whose instances carry no fields or behaviour.
 */
package com.melderia.doctorxy.bean;

public class DetailEvent {
}
