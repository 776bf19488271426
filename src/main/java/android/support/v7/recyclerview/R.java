package android.support.v7.recyclerview;

public final class R
{
    public static final class styleable
    {
        /**
         * Each RecyclerView_* constant is an index into this array, so reordering the array entries
         * would make those constants read the wrong attribute.
         */
        public static final int[] RecyclerView;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    
        static {
            RecyclerView = new int[] { 16842948, 2130772157, 2130772158, 2130772159, 2130772160 };
        }
    }
}
