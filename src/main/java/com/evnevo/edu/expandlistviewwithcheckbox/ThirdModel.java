package com.evnevo.edu.expandlistviewwithcheckbox;

/**
 * Third level of the unit tree. The screens give every second-level row an empty list of these,
 * so the level holds nothing yet.
 */
public class ThirdModel {
}
