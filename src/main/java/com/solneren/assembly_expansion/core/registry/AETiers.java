/*
 * Declares an empty class with no fields or methods.
 */
package com.solneren.assembly_expansion.core.registry;

public class AETiers {
}
