/*
 * Empty class with no fields or methods.
 */
package fr.telsazo.pixelrpgclicker;

public class Hero {

}
