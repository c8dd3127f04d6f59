// Stands in for RongCloud IM's group info; the in-memory chat host holds no groups.
package io.rong.imlib.model;

public class Group {
}
