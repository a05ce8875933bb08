// Stand-in for the winter utility library's logger (not served by any registry); the project
// only declares a field of this type.
package com.winter.util;

public class Logger {
}
