package com.branovex;

/* Wrapper class for toplevel manifest element */
public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.branovex.permission.C2D_MESSAGE";
    }
}
