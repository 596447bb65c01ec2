package unnamed;

public abstract class HashMixer {
     // MurmurHash3 32-bit mixing step for one key block.
     public static int mixK1(int k1) {
        // Multiplying as long and truncating matches 32-bit wrapping multiplication.
        int k1d1 = (int) ((long) k1 * 3432918353L);
        int k1r  = Integer.rotateLeft(k1d1, 15);
        int k1d2 = (int) (k1r * 461845907L);
        return k1d2;
    }
}
