/*
 * An empty bean that declares no fields or methods and holds no state.
 */
package com.example.employee.bean;

public class AttendBean {
}
