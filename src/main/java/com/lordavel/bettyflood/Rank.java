/*
 * Lists sixteen ranks from BASIC_PRIVATE to MARSHAL; ordinal() follows declaration order, 0
 * through 15.
 */
package com.lordavel.bettyflood;

public enum Rank {


    BASIC_PRIVATE,
    PRIVATE,

    PRIVATE_FIRST_CLASS,
    CORPORAL,
    SERGEANT,
    SERGEANT_FIRST_CLASS,
    SECOND_LIEUTENANT,
    FIRST_LIEUTENANT,
    CAPTAIN,
    MAJOR,
    LIEUTENANT_COLONEL,
    COLONEL,
    MAJOR_GENERAL,
    LIEUTENANT_GENERAL,
    GENERAL,
    MARSHAL;

}
