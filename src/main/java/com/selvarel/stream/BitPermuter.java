package com.selvarel.stream;

public final class BitPermuter {

    public static int index;

    public static int offset;
    
    public static final Object lock = new Object();
    
    // Chars whose bit matches mode fill the first four slots; the rest follow from slot four on.
    public static char[] expand(long bits, char[] array, int mode) {
        char result[] = new char[array.length];
        int counter = 0;
        int offset = 4;
        for(int i = 0; i < array.length; i++)
            if(((bits >>> i & 1L) == mode && counter < 4) || offset >= result.length)
            {
                result[counter] = array[i];
                counter++;
            } else
            {
                result[offset] = array[i];
                offset++;
            }

        return result;
    }
}
