// Stands in for a FlycoBanner page transformer (obfuscated com.b.a.a.a.a_2), named only as a class by the banner's callers.
package com.b.a.a.a;

public class a_2 {
}
