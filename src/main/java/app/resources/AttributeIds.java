/*
 * Holds 33 integer arrays of attribute resource ids, plus index constants that name positions
 * inside those arrays. Some array entries are android.R.attr framework constants and the rest are
 * plain integer literals. A single static initializer runs when the class is initialized: it gives
 * every index constant its value, then builds each array, and nothing changes the fields
 * afterwards. An index constant only makes sense against the array its name prefix matches. For
 * example, FOURTH_ATTRS_INDEX_5 is 5, and FOURTH_ATTRS[5] is android.R.attr.text. There are no
 * methods; callers read the public fields directly.
 */
package app.resources;

/**
 * Attribute id sets together with the position of each attribute inside its set.
 * Every {@code *_INDEX_n} constant holds the index {@code n} into the matching {@code *_ATTRS} array.
 */
public final class AttributeIds {

    /**
     * Each index constant is a blank final: it has no initializer on its declaration and gets its
     * value in the static block below. Because of that, Java does not treat it as a compile-time
     * constant. So it cannot be used as a switch case label or an annotation value, and every read
     * goes through this class at run time. The first read initializes the class, which also
     * allocates all 33 arrays. The declaration order mixes constants from different sets and has
     * no effect on any value.
     */
    public static final int FOURTH_ATTRS_INDEX_0;
    /**
     * The value assigned to each constant equals the number at the end of its name, and that
     * number is a position in the named array. FOURTEENTH_ATTRS holds 21 entries, so 19 is in
     * range and selects the literal 2130969310, the second-to-last slot.
     */
    public static final int FOURTEENTH_ATTRS_INDEX_19;
    /**
     * TWENTY_FOURTH_ATTRS has 23 entries, but its constants stop at 20. The last two slots,
     * holding 2130969265 and 2130969268, therefore have no named constant and can only be reached
     * with a plain numeric index.
     */
    public static final int TWENTY_FOURTH_ATTRS_INDEX_6;
    /**
     * The THIRTIETH_ATTRS constants cover 0 through 10, then 12 and 14. Index 10 is
     * android.R.attr.fontFamily, while slots 11, 13 and 15 have no named constant.
     */
    public static final int THIRTIETH_ATTRS_INDEX_10;
    /**
     * THIRTY_SECOND_ATTRS has 63 entries, indices 0 to 62. Its constants cover 0 to 52 and 55 to
     * 62, so positions 53 and 54, holding 2130969265 and 2130969268, have no name.
     */
    public static final int THIRTY_SECOND_ATTRS_INDEX_46;
    public static final int FOURTH_ATTRS_INDEX_1;
    public static final int SEVENTH_ATTRS_INDEX_0;
    /**
     * Index 20 is the last slot of FOURTEENTH_ATTRS. Its constants run from 0 to 20 with none
     * skipped, so every one of its 21 entries has a name.
     */
    public static final int FOURTEENTH_ATTRS_INDEX_20;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_7;
    public static final int THIRTIETH_ATTRS_INDEX_12;
    public static final int THIRTY_SECOND_ATTRS_INDEX_47;
    public static final int FOURTH_ATTRS_INDEX_2;
    public static final int SEVENTH_ATTRS_INDEX_1;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_8;
    public static final int THIRTIETH_ATTRS_INDEX_14;
    public static final int THIRTY_SECOND_ATTRS_INDEX_48;
    public static final int FOURTH_ATTRS_INDEX_3;
    public static final int SEVENTH_ATTRS_INDEX_2;
    public static final int FIFTEENTH_ATTRS_INDEX_0;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_9;
    public static final int THIRTY_SECOND_ATTRS_INDEX_49;
    public static final int FOURTH_ATTRS_INDEX_4;
    public static final int FIFTEENTH_ATTRS_INDEX_1;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_10;
    /**
     * THIRTY_FIRST_ATTRS has a single element, so 0 is its only valid index. Any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int THIRTY_FIRST_ATTRS_INDEX_0;
    public static final int THIRTY_SECOND_ATTRS_INDEX_50;
    public static final int FOURTH_ATTRS_INDEX_5;
    public static final int EIGHTH_ATTRS_INDEX_0;
    public static final int FIFTEENTH_ATTRS_INDEX_2;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_11;
    public static final int THIRTY_SECOND_ATTRS_INDEX_51;
    public static final int FOURTH_ATTRS_INDEX_6;
    public static final int EIGHTH_ATTRS_INDEX_1;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_12;
    /**
     * Position 0 of THIRTY_SECOND_ATTRS is android.R.attr.enabled, which is also at position 0 of
     * NINTH_ATTRS. The two constants share the value 0 only because that id leads both arrays;
     * nothing ties the arrays together, and reordering one does not affect the other.
     */
    public static final int THIRTY_SECOND_ATTRS_INDEX_0;
    public static final int THIRTY_SECOND_ATTRS_INDEX_52;
    public static final int FOURTH_ATTRS_INDEX_7;
    /**
     * SIXTEENTH_ATTRS constants start at 1 and skip 5: the named slots are 1 to 4 and 6 to 9. Slot
     * 0, android.R.attr.windowFullscreen, and slot 5, the literal 2130969186, can only be read
     * with a plain numeric index.
     */
    public static final int SIXTEENTH_ATTRS_INDEX_1;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_13;
    public static final int THIRTY_SECOND_ATTRS_INDEX_1;
    public static final int THIRTY_SECOND_ATTRS_INDEX_55;
    public static final int FOURTH_ATTRS_INDEX_8;
    public static final int NINTH_ATTRS_INDEX_0;
    public static final int SIXTEENTH_ATTRS_INDEX_2;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_14;
    public static final int THIRTY_SECOND_ATTRS_INDEX_2;
    public static final int THIRTY_SECOND_ATTRS_INDEX_56;
    public static final int FOURTH_ATTRS_INDEX_9;
    public static final int NINTH_ATTRS_INDEX_1;
    public static final int SIXTEENTH_ATTRS_INDEX_3;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_15;
    public static final int THIRTY_SECOND_ATTRS_INDEX_3;
    public static final int THIRTY_SECOND_ATTRS_INDEX_57;
    public static final int FOURTH_ATTRS_INDEX_10;
    public static final int NINTH_ATTRS_INDEX_2;
    public static final int SIXTEENTH_ATTRS_INDEX_4;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_16;
    public static final int THIRTY_SECOND_ATTRS_INDEX_4;
    public static final int THIRTY_SECOND_ATTRS_INDEX_58;
    public static final int FOURTH_ATTRS_INDEX_11;
    public static final int NINTH_ATTRS_INDEX_3;
    public static final int SIXTEENTH_ATTRS_INDEX_6;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_17;
    public static final int THIRTY_SECOND_ATTRS_INDEX_5;
    public static final int THIRTY_SECOND_ATTRS_INDEX_59;
    public static final int FOURTH_ATTRS_INDEX_12;
    public static final int NINTH_ATTRS_INDEX_4;
    public static final int SIXTEENTH_ATTRS_INDEX_7;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_18;
    public static final int THIRTY_SECOND_ATTRS_INDEX_6;
    public static final int THIRTY_SECOND_ATTRS_INDEX_60;
    public static final int FOURTH_ATTRS_INDEX_13;
    public static final int NINTH_ATTRS_INDEX_5;
    public static final int SIXTEENTH_ATTRS_INDEX_8;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_19;
    public static final int THIRTY_SECOND_ATTRS_INDEX_7;
    public static final int THIRTY_SECOND_ATTRS_INDEX_61;
    public static final int FOURTH_ATTRS_INDEX_14;
    public static final int NINTH_ATTRS_INDEX_6;
    public static final int SIXTEENTH_ATTRS_INDEX_9;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_20;
    public static final int THIRTY_SECOND_ATTRS_INDEX_8;
    public static final int THIRTY_SECOND_ATTRS_INDEX_62;
    public static final int FOURTH_ATTRS_INDEX_15;
    public static final int NINTH_ATTRS_INDEX_7;
    public static final int THIRTY_SECOND_ATTRS_INDEX_9;
    public static final int FOURTH_ATTRS_INDEX_16;
    public static final int NINTH_ATTRS_INDEX_8;
    public static final int SEVENTEENTH_ATTRS_INDEX_0;
    public static final int TWENTY_FIFTH_ATTRS_INDEX_0;
    public static final int THIRTY_SECOND_ATTRS_INDEX_10;
    public static final int THIRTY_THIRD_ATTRS_INDEX_0;
    public static final int FOURTH_ATTRS_INDEX_17;
    public static final int NINTH_ATTRS_INDEX_9;
    public static final int SEVENTEENTH_ATTRS_INDEX_1;
    public static final int THIRTY_SECOND_ATTRS_INDEX_11;
    public static final int THIRTY_THIRD_ATTRS_INDEX_1;
    public static final int FOURTH_ATTRS_INDEX_18;
    public static final int NINTH_ATTRS_INDEX_10;
    public static final int SEVENTEENTH_ATTRS_INDEX_2;
    public static final int TWENTY_SIXTH_ATTRS_INDEX_0;
    public static final int THIRTY_SECOND_ATTRS_INDEX_12;
    public static final int THIRTY_THIRD_ATTRS_INDEX_2;
    public static final int FOURTH_ATTRS_INDEX_19;
    public static final int NINTH_ATTRS_INDEX_11;
    public static final int SEVENTEENTH_ATTRS_INDEX_3;
    public static final int THIRTY_SECOND_ATTRS_INDEX_13;
    public static final int FOURTH_ATTRS_INDEX_20;
    public static final int NINTH_ATTRS_INDEX_12;
    public static final int SEVENTEENTH_ATTRS_INDEX_4;
    public static final int TWENTY_SEVENTH_ATTRS_INDEX_0;
    public static final int THIRTY_SECOND_ATTRS_INDEX_14;
    public static final int FOURTH_ATTRS_INDEX_21;
    /**
     * After NINTH_ATTRS_INDEX_12 the next constant is 15, because slots 13 and 14 of the 17-entry
     * NINTH_ATTRS have no name. So a constant's value is its array position, not a count of the
     * constants declared before it.
     */
    public static final int NINTH_ATTRS_INDEX_15;
    public static final int SEVENTEENTH_ATTRS_INDEX_5;
    public static final int THIRTY_SECOND_ATTRS_INDEX_15;
    public static final int FOURTH_ATTRS_INDEX_22;
    public static final int NINTH_ATTRS_INDEX_16;
    public static final int SEVENTEENTH_ATTRS_INDEX_6;
    public static final int TWENTY_EIGHTH_ATTRS_INDEX_0;
    public static final int THIRTY_SECOND_ATTRS_INDEX_16;
    public static final int FOURTH_ATTRS_INDEX_23;
    public static final int SEVENTEENTH_ATTRS_INDEX_7;
    public static final int TWENTY_EIGHTH_ATTRS_INDEX_1;
    public static final int THIRTY_SECOND_ATTRS_INDEX_17;
    public static final int FOURTH_ATTRS_INDEX_24;
    public static final int TENTH_ATTRS_INDEX_0;
    public static final int SEVENTEENTH_ATTRS_INDEX_8;
    public static final int TWENTY_EIGHTH_ATTRS_INDEX_2;
    public static final int THIRTY_SECOND_ATTRS_INDEX_18;
    public static final int FOURTH_ATTRS_INDEX_25;
    public static final int SEVENTEENTH_ATTRS_INDEX_9;
    public static final int TWENTY_EIGHTH_ATTRS_INDEX_3;
    public static final int THIRTY_SECOND_ATTRS_INDEX_19;
    public static final int FOURTH_ATTRS_INDEX_26;
    public static final int ELEVENTH_ATTRS_INDEX_0;
    public static final int TWENTY_EIGHTH_ATTRS_INDEX_4;
    public static final int THIRTY_SECOND_ATTRS_INDEX_20;
    /**
     * Index 0 of FIRST_ATTRS is android.R.attr.background. FOURTEENTH_ATTRS and
     * TWENTY_FOURTH_ATTRS also begin with that id, so the same attribute sits at index 0 under
     * three differently named constants.
     */
    public static final int FIRST_ATTRS_INDEX_0;
    public static final int FOURTH_ATTRS_INDEX_27;
    public static final int ELEVENTH_ATTRS_INDEX_1;
    public static final int EIGHTEENTH_ATTRS_INDEX_0;
    public static final int TWENTY_EIGHTH_ATTRS_INDEX_5;
    public static final int THIRTY_SECOND_ATTRS_INDEX_21;
    public static final int FIRST_ATTRS_INDEX_1;
    public static final int FOURTH_ATTRS_INDEX_28;
    public static final int EIGHTEENTH_ATTRS_INDEX_1;
    public static final int TWENTY_EIGHTH_ATTRS_INDEX_6;
    public static final int THIRTY_SECOND_ATTRS_INDEX_22;
    public static final int FIRST_ATTRS_INDEX_2;
    public static final int FOURTH_ATTRS_INDEX_29;
    public static final int TWELFTH_ATTRS_INDEX_0;
    public static final int TWENTY_EIGHTH_ATTRS_INDEX_7;
    public static final int THIRTY_SECOND_ATTRS_INDEX_23;
    public static final int FIRST_ATTRS_INDEX_3;
    public static final int FOURTH_ATTRS_INDEX_30;
    public static final int TWELFTH_ATTRS_INDEX_1;
    public static final int NINETEENTH_ATTRS_INDEX_0;
    public static final int TWENTY_EIGHTH_ATTRS_INDEX_8;
    public static final int THIRTY_SECOND_ATTRS_INDEX_24;
    public static final int FIRST_ATTRS_INDEX_4;
    public static final int FOURTH_ATTRS_INDEX_31;
    public static final int TWELFTH_ATTRS_INDEX_2;
    public static final int NINETEENTH_ATTRS_INDEX_1;
    public static final int TWENTY_EIGHTH_ATTRS_INDEX_9;
    public static final int THIRTY_SECOND_ATTRS_INDEX_25;
    public static final int FIRST_ATTRS_INDEX_5;
    public static final int FOURTH_ATTRS_INDEX_32;
    public static final int THIRTY_SECOND_ATTRS_INDEX_26;
    public static final int FIRST_ATTRS_INDEX_6;
    public static final int FOURTH_ATTRS_INDEX_33;
    public static final int THIRTEENTH_ATTRS_INDEX_0;
    public static final int TWENTIETH_ATTRS_INDEX_0;
    public static final int TWENTY_NINTH_ATTRS_INDEX_0;
    public static final int THIRTY_SECOND_ATTRS_INDEX_27;
    public static final int FIRST_ATTRS_INDEX_7;
    public static final int FOURTH_ATTRS_INDEX_34;
    public static final int TWENTIETH_ATTRS_INDEX_1;
    public static final int TWENTY_NINTH_ATTRS_INDEX_1;
    public static final int THIRTY_SECOND_ATTRS_INDEX_28;
    public static final int FOURTH_ATTRS_INDEX_35;
    public static final int FOURTEENTH_ATTRS_INDEX_0;
    public static final int TWENTY_NINTH_ATTRS_INDEX_2;
    public static final int THIRTY_SECOND_ATTRS_INDEX_29;
    public static final int SECOND_ATTRS_INDEX_0;
    public static final int FOURTH_ATTRS_INDEX_36;
    public static final int FOURTEENTH_ATTRS_INDEX_1;
    public static final int TWENTY_FIRST_ATTRS_INDEX_0;
    public static final int TWENTY_NINTH_ATTRS_INDEX_3;
    public static final int THIRTY_SECOND_ATTRS_INDEX_30;
    public static final int SECOND_ATTRS_INDEX_1;
    public static final int FOURTH_ATTRS_INDEX_37;
    public static final int FOURTEENTH_ATTRS_INDEX_2;
    public static final int TWENTY_FIRST_ATTRS_INDEX_1;
    public static final int TWENTY_NINTH_ATTRS_INDEX_4;
    public static final int THIRTY_SECOND_ATTRS_INDEX_31;
    /**
     * The FOURTH_ATTRS constants jump from 37 to 39, because slot 38, holding 2130969268, has no
     * name. FOURTH_ATTRS_INDEX_41 is the last valid index of the array's 42 entries.
     */
    public static final int FOURTH_ATTRS_INDEX_39;
    public static final int FOURTEENTH_ATTRS_INDEX_3;
    public static final int TWENTY_FIRST_ATTRS_INDEX_2;
    public static final int TWENTY_NINTH_ATTRS_INDEX_5;
    public static final int THIRTY_SECOND_ATTRS_INDEX_32;
    /**
     * THIRD_ATTRS has 13 entries, with constants 0 to 11. A constant from another set does not fit
     * this array. FOURTH_ATTRS_INDEX_37 used on THIRD_ATTRS throws ArrayIndexOutOfBoundsException,
     * while FOURTH_ATTRS_INDEX_5 reads THIRD_ATTRS[5], the literal 2130968660, instead of
     * android.R.attr.text, without any error.
     */
    public static final int THIRD_ATTRS_INDEX_0;
    public static final int FOURTH_ATTRS_INDEX_40;
    public static final int FOURTEENTH_ATTRS_INDEX_4;
    public static final int TWENTY_NINTH_ATTRS_INDEX_6;
    public static final int THIRTY_SECOND_ATTRS_INDEX_33;
    public static final int THIRD_ATTRS_INDEX_1;
    public static final int FOURTH_ATTRS_INDEX_41;
    public static final int FOURTEENTH_ATTRS_INDEX_5;
    public static final int TWENTY_SECOND_ATTRS_INDEX_0;
    public static final int TWENTY_NINTH_ATTRS_INDEX_7;
    public static final int THIRTY_SECOND_ATTRS_INDEX_34;
    public static final int THIRD_ATTRS_INDEX_2;
    public static final int FOURTEENTH_ATTRS_INDEX_6;
    public static final int TWENTY_SECOND_ATTRS_INDEX_1;
    public static final int THIRTY_SECOND_ATTRS_INDEX_35;
    public static final int THIRD_ATTRS_INDEX_3;
    public static final int FIFTH_ATTRS_INDEX_0;
    public static final int FOURTEENTH_ATTRS_INDEX_7;
    public static final int TWENTY_SECOND_ATTRS_INDEX_2;
    public static final int THIRTIETH_ATTRS_INDEX_0;
    public static final int THIRTY_SECOND_ATTRS_INDEX_36;
    public static final int THIRD_ATTRS_INDEX_4;
    public static final int FIFTH_ATTRS_INDEX_1;
    public static final int FOURTEENTH_ATTRS_INDEX_8;
    public static final int THIRTIETH_ATTRS_INDEX_1;
    public static final int THIRTY_SECOND_ATTRS_INDEX_37;
    public static final int THIRD_ATTRS_INDEX_5;
    public static final int FIFTH_ATTRS_INDEX_2;
    public static final int FOURTEENTH_ATTRS_INDEX_9;
    public static final int TWENTY_THIRD_ATTRS_INDEX_0;
    public static final int THIRTIETH_ATTRS_INDEX_2;
    public static final int THIRTY_SECOND_ATTRS_INDEX_38;
    public static final int THIRD_ATTRS_INDEX_6;
    public static final int FIFTH_ATTRS_INDEX_3;
    public static final int FOURTEENTH_ATTRS_INDEX_10;
    public static final int THIRTIETH_ATTRS_INDEX_3;
    public static final int THIRTY_SECOND_ATTRS_INDEX_39;
    public static final int THIRD_ATTRS_INDEX_7;
    public static final int FIFTH_ATTRS_INDEX_4;
    public static final int FOURTEENTH_ATTRS_INDEX_11;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_0;
    public static final int THIRTIETH_ATTRS_INDEX_4;
    public static final int THIRTY_SECOND_ATTRS_INDEX_40;
    public static final int THIRD_ATTRS_INDEX_8;
    public static final int FIFTH_ATTRS_INDEX_5;
    public static final int FOURTEENTH_ATTRS_INDEX_12;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_1;
    public static final int THIRTIETH_ATTRS_INDEX_5;
    public static final int THIRTY_SECOND_ATTRS_INDEX_41;
    public static final int THIRD_ATTRS_INDEX_9;
    public static final int FIFTH_ATTRS_INDEX_6;
    public static final int FOURTEENTH_ATTRS_INDEX_13;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_2;
    public static final int THIRTIETH_ATTRS_INDEX_6;
    public static final int THIRTY_SECOND_ATTRS_INDEX_42;
    public static final int THIRD_ATTRS_INDEX_10;
    public static final int FOURTEENTH_ATTRS_INDEX_14;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_3;
    public static final int THIRTIETH_ATTRS_INDEX_7;
    public static final int THIRTY_SECOND_ATTRS_INDEX_43;
    public static final int THIRD_ATTRS_INDEX_11;
    public static final int SIXTH_ATTRS_INDEX_0;
    public static final int FOURTEENTH_ATTRS_INDEX_15;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_4;
    public static final int THIRTIETH_ATTRS_INDEX_8;
    public static final int THIRTY_SECOND_ATTRS_INDEX_44;
    public static final int SIXTH_ATTRS_INDEX_1;
    public static final int FOURTEENTH_ATTRS_INDEX_16;
    public static final int TWENTY_FOURTH_ATTRS_INDEX_5;
    public static final int THIRTIETH_ATTRS_INDEX_9;
    public static final int THIRTY_SECOND_ATTRS_INDEX_45;

    /**
     * Each array field is final only as a reference: its elements can still be assigned, and every
     * reader gets the same instance. Callers must treat the contents as read-only, because a write
     * would change, for the whole process, what the matching index constants select.
     */
    public static final int[] FIRST_ATTRS;
    public static final int[] SECOND_ATTRS;
    public static final int[] THIRD_ATTRS;
    public static final int[] FOURTH_ATTRS;
    public static final int[] FIFTH_ATTRS;
    public static final int[] SIXTH_ATTRS;
    public static final int[] SEVENTH_ATTRS;
    public static final int[] EIGHTH_ATTRS;
    public static final int[] NINTH_ATTRS;
    public static final int[] TENTH_ATTRS;
    public static final int[] ELEVENTH_ATTRS;
    public static final int[] TWELFTH_ATTRS;
    public static final int[] THIRTEENTH_ATTRS;
    public static final int[] FOURTEENTH_ATTRS;
    public static final int[] FIFTEENTH_ATTRS;
    public static final int[] SIXTEENTH_ATTRS;
    public static final int[] SEVENTEENTH_ATTRS;
    public static final int[] EIGHTEENTH_ATTRS;
    public static final int[] NINETEENTH_ATTRS;
    public static final int[] TWENTIETH_ATTRS;
    public static final int[] TWENTY_FIRST_ATTRS;
    public static final int[] TWENTY_SECOND_ATTRS;
    public static final int[] TWENTY_THIRD_ATTRS;
    public static final int[] TWENTY_FOURTH_ATTRS;
    public static final int[] TWENTY_FIFTH_ATTRS;
    public static final int[] TWENTY_SIXTH_ATTRS;
    public static final int[] TWENTY_SEVENTH_ATTRS;
    public static final int[] TWENTY_EIGHTH_ATTRS;
    public static final int[] TWENTY_NINTH_ATTRS;
    public static final int[] THIRTIETH_ATTRS;
    public static final int[] THIRTY_FIRST_ATTRS;
    public static final int[] THIRTY_SECOND_ATTRS;
    public static final int[] THIRTY_THIRD_ATTRS;

    static {
        // The block assigns every index constant first and allocates the arrays second. Neither
        // group reads the other, so their relative order has no effect. The compiler still
        // requires each blank final to be assigned exactly once in this block, so removing or
        // repeating an assignment stops the class from compiling.
        FOURTH_ATTRS_INDEX_0 = 0;
        FOURTEENTH_ATTRS_INDEX_19 = 19;
        TWENTY_FOURTH_ATTRS_INDEX_6 = 6;
        THIRTIETH_ATTRS_INDEX_10 = 10;
        THIRTY_SECOND_ATTRS_INDEX_46 = 46;
        FOURTH_ATTRS_INDEX_1 = 1;
        SEVENTH_ATTRS_INDEX_0 = 0;
        FOURTEENTH_ATTRS_INDEX_20 = 20;
        TWENTY_FOURTH_ATTRS_INDEX_7 = 7;
        THIRTIETH_ATTRS_INDEX_12 = 12;
        THIRTY_SECOND_ATTRS_INDEX_47 = 47;
        FOURTH_ATTRS_INDEX_2 = 2;
        SEVENTH_ATTRS_INDEX_1 = 1;
        TWENTY_FOURTH_ATTRS_INDEX_8 = 8;
        THIRTIETH_ATTRS_INDEX_14 = 14;
        THIRTY_SECOND_ATTRS_INDEX_48 = 48;
        FOURTH_ATTRS_INDEX_3 = 3;
        SEVENTH_ATTRS_INDEX_2 = 2;
        FIFTEENTH_ATTRS_INDEX_0 = 0;
        TWENTY_FOURTH_ATTRS_INDEX_9 = 9;
        THIRTY_SECOND_ATTRS_INDEX_49 = 49;
        FOURTH_ATTRS_INDEX_4 = 4;
        FIFTEENTH_ATTRS_INDEX_1 = 1;
        TWENTY_FOURTH_ATTRS_INDEX_10 = 10;
        THIRTY_FIRST_ATTRS_INDEX_0 = 0;
        THIRTY_SECOND_ATTRS_INDEX_50 = 50;
        FOURTH_ATTRS_INDEX_5 = 5;
        EIGHTH_ATTRS_INDEX_0 = 0;
        FIFTEENTH_ATTRS_INDEX_2 = 2;
        TWENTY_FOURTH_ATTRS_INDEX_11 = 11;
        THIRTY_SECOND_ATTRS_INDEX_51 = 51;
        FOURTH_ATTRS_INDEX_6 = 6;
        EIGHTH_ATTRS_INDEX_1 = 1;
        TWENTY_FOURTH_ATTRS_INDEX_12 = 12;
        THIRTY_SECOND_ATTRS_INDEX_0 = 0;
        THIRTY_SECOND_ATTRS_INDEX_52 = 52;
        FOURTH_ATTRS_INDEX_7 = 7;
        SIXTEENTH_ATTRS_INDEX_1 = 1;
        TWENTY_FOURTH_ATTRS_INDEX_13 = 13;
        THIRTY_SECOND_ATTRS_INDEX_1 = 1;
        THIRTY_SECOND_ATTRS_INDEX_55 = 55;
        FOURTH_ATTRS_INDEX_8 = 8;
        NINTH_ATTRS_INDEX_0 = 0;
        SIXTEENTH_ATTRS_INDEX_2 = 2;
        TWENTY_FOURTH_ATTRS_INDEX_14 = 14;
        THIRTY_SECOND_ATTRS_INDEX_2 = 2;
        THIRTY_SECOND_ATTRS_INDEX_56 = 56;
        FOURTH_ATTRS_INDEX_9 = 9;
        NINTH_ATTRS_INDEX_1 = 1;
        SIXTEENTH_ATTRS_INDEX_3 = 3;
        TWENTY_FOURTH_ATTRS_INDEX_15 = 15;
        THIRTY_SECOND_ATTRS_INDEX_3 = 3;
        THIRTY_SECOND_ATTRS_INDEX_57 = 57;
        FOURTH_ATTRS_INDEX_10 = 10;
        NINTH_ATTRS_INDEX_2 = 2;
        SIXTEENTH_ATTRS_INDEX_4 = 4;
        TWENTY_FOURTH_ATTRS_INDEX_16 = 16;
        THIRTY_SECOND_ATTRS_INDEX_4 = 4;
        THIRTY_SECOND_ATTRS_INDEX_58 = 58;
        FOURTH_ATTRS_INDEX_11 = 11;
        NINTH_ATTRS_INDEX_3 = 3;
        SIXTEENTH_ATTRS_INDEX_6 = 6;
        TWENTY_FOURTH_ATTRS_INDEX_17 = 17;
        THIRTY_SECOND_ATTRS_INDEX_5 = 5;
        THIRTY_SECOND_ATTRS_INDEX_59 = 59;
        FOURTH_ATTRS_INDEX_12 = 12;
        NINTH_ATTRS_INDEX_4 = 4;
        SIXTEENTH_ATTRS_INDEX_7 = 7;
        TWENTY_FOURTH_ATTRS_INDEX_18 = 18;
        THIRTY_SECOND_ATTRS_INDEX_6 = 6;
        THIRTY_SECOND_ATTRS_INDEX_60 = 60;
        FOURTH_ATTRS_INDEX_13 = 13;
        NINTH_ATTRS_INDEX_5 = 5;
        SIXTEENTH_ATTRS_INDEX_8 = 8;
        TWENTY_FOURTH_ATTRS_INDEX_19 = 19;
        THIRTY_SECOND_ATTRS_INDEX_7 = 7;
        THIRTY_SECOND_ATTRS_INDEX_61 = 61;
        FOURTH_ATTRS_INDEX_14 = 14;
        NINTH_ATTRS_INDEX_6 = 6;
        SIXTEENTH_ATTRS_INDEX_9 = 9;
        TWENTY_FOURTH_ATTRS_INDEX_20 = 20;
        THIRTY_SECOND_ATTRS_INDEX_8 = 8;
        THIRTY_SECOND_ATTRS_INDEX_62 = 62;
        FOURTH_ATTRS_INDEX_15 = 15;
        NINTH_ATTRS_INDEX_7 = 7;
        THIRTY_SECOND_ATTRS_INDEX_9 = 9;
        FOURTH_ATTRS_INDEX_16 = 16;
        NINTH_ATTRS_INDEX_8 = 8;
        SEVENTEENTH_ATTRS_INDEX_0 = 0;
        TWENTY_FIFTH_ATTRS_INDEX_0 = 0;
        THIRTY_SECOND_ATTRS_INDEX_10 = 10;
        THIRTY_THIRD_ATTRS_INDEX_0 = 0;
        FOURTH_ATTRS_INDEX_17 = 17;
        NINTH_ATTRS_INDEX_9 = 9;
        SEVENTEENTH_ATTRS_INDEX_1 = 1;
        THIRTY_SECOND_ATTRS_INDEX_11 = 11;
        THIRTY_THIRD_ATTRS_INDEX_1 = 1;
        FOURTH_ATTRS_INDEX_18 = 18;
        NINTH_ATTRS_INDEX_10 = 10;
        SEVENTEENTH_ATTRS_INDEX_2 = 2;
        TWENTY_SIXTH_ATTRS_INDEX_0 = 0;
        THIRTY_SECOND_ATTRS_INDEX_12 = 12;
        THIRTY_THIRD_ATTRS_INDEX_2 = 2;
        FOURTH_ATTRS_INDEX_19 = 19;
        NINTH_ATTRS_INDEX_11 = 11;
        SEVENTEENTH_ATTRS_INDEX_3 = 3;
        THIRTY_SECOND_ATTRS_INDEX_13 = 13;
        FOURTH_ATTRS_INDEX_20 = 20;
        NINTH_ATTRS_INDEX_12 = 12;
        SEVENTEENTH_ATTRS_INDEX_4 = 4;
        TWENTY_SEVENTH_ATTRS_INDEX_0 = 0;
        THIRTY_SECOND_ATTRS_INDEX_14 = 14;
        FOURTH_ATTRS_INDEX_21 = 21;
        NINTH_ATTRS_INDEX_15 = 15;
        SEVENTEENTH_ATTRS_INDEX_5 = 5;
        THIRTY_SECOND_ATTRS_INDEX_15 = 15;
        FOURTH_ATTRS_INDEX_22 = 22;
        NINTH_ATTRS_INDEX_16 = 16;
        SEVENTEENTH_ATTRS_INDEX_6 = 6;
        TWENTY_EIGHTH_ATTRS_INDEX_0 = 0;
        THIRTY_SECOND_ATTRS_INDEX_16 = 16;
        FOURTH_ATTRS_INDEX_23 = 23;
        SEVENTEENTH_ATTRS_INDEX_7 = 7;
        TWENTY_EIGHTH_ATTRS_INDEX_1 = 1;
        THIRTY_SECOND_ATTRS_INDEX_17 = 17;
        FOURTH_ATTRS_INDEX_24 = 24;
        TENTH_ATTRS_INDEX_0 = 0;
        SEVENTEENTH_ATTRS_INDEX_8 = 8;
        TWENTY_EIGHTH_ATTRS_INDEX_2 = 2;
        THIRTY_SECOND_ATTRS_INDEX_18 = 18;
        FOURTH_ATTRS_INDEX_25 = 25;
        SEVENTEENTH_ATTRS_INDEX_9 = 9;
        TWENTY_EIGHTH_ATTRS_INDEX_3 = 3;
        THIRTY_SECOND_ATTRS_INDEX_19 = 19;
        FOURTH_ATTRS_INDEX_26 = 26;
        ELEVENTH_ATTRS_INDEX_0 = 0;
        TWENTY_EIGHTH_ATTRS_INDEX_4 = 4;
        THIRTY_SECOND_ATTRS_INDEX_20 = 20;
        FIRST_ATTRS_INDEX_0 = 0;
        FOURTH_ATTRS_INDEX_27 = 27;
        ELEVENTH_ATTRS_INDEX_1 = 1;
        EIGHTEENTH_ATTRS_INDEX_0 = 0;
        TWENTY_EIGHTH_ATTRS_INDEX_5 = 5;
        THIRTY_SECOND_ATTRS_INDEX_21 = 21;
        FIRST_ATTRS_INDEX_1 = 1;
        FOURTH_ATTRS_INDEX_28 = 28;
        EIGHTEENTH_ATTRS_INDEX_1 = 1;
        TWENTY_EIGHTH_ATTRS_INDEX_6 = 6;
        THIRTY_SECOND_ATTRS_INDEX_22 = 22;
        FIRST_ATTRS_INDEX_2 = 2;
        FOURTH_ATTRS_INDEX_29 = 29;
        TWELFTH_ATTRS_INDEX_0 = 0;
        TWENTY_EIGHTH_ATTRS_INDEX_7 = 7;
        THIRTY_SECOND_ATTRS_INDEX_23 = 23;
        FIRST_ATTRS_INDEX_3 = 3;
        FOURTH_ATTRS_INDEX_30 = 30;
        TWELFTH_ATTRS_INDEX_1 = 1;
        NINETEENTH_ATTRS_INDEX_0 = 0;
        TWENTY_EIGHTH_ATTRS_INDEX_8 = 8;
        THIRTY_SECOND_ATTRS_INDEX_24 = 24;
        FIRST_ATTRS_INDEX_4 = 4;
        FOURTH_ATTRS_INDEX_31 = 31;
        TWELFTH_ATTRS_INDEX_2 = 2;
        NINETEENTH_ATTRS_INDEX_1 = 1;
        TWENTY_EIGHTH_ATTRS_INDEX_9 = 9;
        THIRTY_SECOND_ATTRS_INDEX_25 = 25;
        FIRST_ATTRS_INDEX_5 = 5;
        FOURTH_ATTRS_INDEX_32 = 32;
        THIRTY_SECOND_ATTRS_INDEX_26 = 26;
        FIRST_ATTRS_INDEX_6 = 6;
        FOURTH_ATTRS_INDEX_33 = 33;
        THIRTEENTH_ATTRS_INDEX_0 = 0;
        TWENTIETH_ATTRS_INDEX_0 = 0;
        TWENTY_NINTH_ATTRS_INDEX_0 = 0;
        THIRTY_SECOND_ATTRS_INDEX_27 = 27;
        FIRST_ATTRS_INDEX_7 = 7;
        FOURTH_ATTRS_INDEX_34 = 34;
        TWENTIETH_ATTRS_INDEX_1 = 1;
        TWENTY_NINTH_ATTRS_INDEX_1 = 1;
        THIRTY_SECOND_ATTRS_INDEX_28 = 28;
        FOURTH_ATTRS_INDEX_35 = 35;
        FOURTEENTH_ATTRS_INDEX_0 = 0;
        TWENTY_NINTH_ATTRS_INDEX_2 = 2;
        THIRTY_SECOND_ATTRS_INDEX_29 = 29;
        SECOND_ATTRS_INDEX_0 = 0;
        FOURTH_ATTRS_INDEX_36 = 36;
        FOURTEENTH_ATTRS_INDEX_1 = 1;
        TWENTY_FIRST_ATTRS_INDEX_0 = 0;
        TWENTY_NINTH_ATTRS_INDEX_3 = 3;
        THIRTY_SECOND_ATTRS_INDEX_30 = 30;
        SECOND_ATTRS_INDEX_1 = 1;
        FOURTH_ATTRS_INDEX_37 = 37;
        FOURTEENTH_ATTRS_INDEX_2 = 2;
        TWENTY_FIRST_ATTRS_INDEX_1 = 1;
        TWENTY_NINTH_ATTRS_INDEX_4 = 4;
        THIRTY_SECOND_ATTRS_INDEX_31 = 31;
        FOURTH_ATTRS_INDEX_39 = 39;
        FOURTEENTH_ATTRS_INDEX_3 = 3;
        TWENTY_FIRST_ATTRS_INDEX_2 = 2;
        TWENTY_NINTH_ATTRS_INDEX_5 = 5;
        THIRTY_SECOND_ATTRS_INDEX_32 = 32;
        THIRD_ATTRS_INDEX_0 = 0;
        FOURTH_ATTRS_INDEX_40 = 40;
        FOURTEENTH_ATTRS_INDEX_4 = 4;
        TWENTY_NINTH_ATTRS_INDEX_6 = 6;
        THIRTY_SECOND_ATTRS_INDEX_33 = 33;
        THIRD_ATTRS_INDEX_1 = 1;
        FOURTH_ATTRS_INDEX_41 = 41;
        FOURTEENTH_ATTRS_INDEX_5 = 5;
        TWENTY_SECOND_ATTRS_INDEX_0 = 0;
        TWENTY_NINTH_ATTRS_INDEX_7 = 7;
        THIRTY_SECOND_ATTRS_INDEX_34 = 34;
        THIRD_ATTRS_INDEX_2 = 2;
        FOURTEENTH_ATTRS_INDEX_6 = 6;
        TWENTY_SECOND_ATTRS_INDEX_1 = 1;
        THIRTY_SECOND_ATTRS_INDEX_35 = 35;
        THIRD_ATTRS_INDEX_3 = 3;
        FIFTH_ATTRS_INDEX_0 = 0;
        FOURTEENTH_ATTRS_INDEX_7 = 7;
        TWENTY_SECOND_ATTRS_INDEX_2 = 2;
        THIRTIETH_ATTRS_INDEX_0 = 0;
        THIRTY_SECOND_ATTRS_INDEX_36 = 36;
        THIRD_ATTRS_INDEX_4 = 4;
        FIFTH_ATTRS_INDEX_1 = 1;
        FOURTEENTH_ATTRS_INDEX_8 = 8;
        THIRTIETH_ATTRS_INDEX_1 = 1;
        THIRTY_SECOND_ATTRS_INDEX_37 = 37;
        THIRD_ATTRS_INDEX_5 = 5;
        FIFTH_ATTRS_INDEX_2 = 2;
        FOURTEENTH_ATTRS_INDEX_9 = 9;
        TWENTY_THIRD_ATTRS_INDEX_0 = 0;
        THIRTIETH_ATTRS_INDEX_2 = 2;
        THIRTY_SECOND_ATTRS_INDEX_38 = 38;
        THIRD_ATTRS_INDEX_6 = 6;
        FIFTH_ATTRS_INDEX_3 = 3;
        FOURTEENTH_ATTRS_INDEX_10 = 10;
        THIRTIETH_ATTRS_INDEX_3 = 3;
        THIRTY_SECOND_ATTRS_INDEX_39 = 39;
        THIRD_ATTRS_INDEX_7 = 7;
        FIFTH_ATTRS_INDEX_4 = 4;
        FOURTEENTH_ATTRS_INDEX_11 = 11;
        TWENTY_FOURTH_ATTRS_INDEX_0 = 0;
        THIRTIETH_ATTRS_INDEX_4 = 4;
        THIRTY_SECOND_ATTRS_INDEX_40 = 40;
        THIRD_ATTRS_INDEX_8 = 8;
        FIFTH_ATTRS_INDEX_5 = 5;
        FOURTEENTH_ATTRS_INDEX_12 = 12;
        TWENTY_FOURTH_ATTRS_INDEX_1 = 1;
        THIRTIETH_ATTRS_INDEX_5 = 5;
        THIRTY_SECOND_ATTRS_INDEX_41 = 41;
        THIRD_ATTRS_INDEX_9 = 9;
        FIFTH_ATTRS_INDEX_6 = 6;
        FOURTEENTH_ATTRS_INDEX_13 = 13;
        TWENTY_FOURTH_ATTRS_INDEX_2 = 2;
        THIRTIETH_ATTRS_INDEX_6 = 6;
        THIRTY_SECOND_ATTRS_INDEX_42 = 42;
        THIRD_ATTRS_INDEX_10 = 10;
        FOURTEENTH_ATTRS_INDEX_14 = 14;
        TWENTY_FOURTH_ATTRS_INDEX_3 = 3;
        THIRTIETH_ATTRS_INDEX_7 = 7;
        THIRTY_SECOND_ATTRS_INDEX_43 = 43;
        THIRD_ATTRS_INDEX_11 = 11;
        SIXTH_ATTRS_INDEX_0 = 0;
        FOURTEENTH_ATTRS_INDEX_15 = 15;
        TWENTY_FOURTH_ATTRS_INDEX_4 = 4;
        THIRTIETH_ATTRS_INDEX_8 = 8;
        THIRTY_SECOND_ATTRS_INDEX_44 = 44;
        SIXTH_ATTRS_INDEX_1 = 1;
        FOURTEENTH_ATTRS_INDEX_16 = 16;
        TWENTY_FOURTH_ATTRS_INDEX_5 = 5;
        THIRTIETH_ATTRS_INDEX_9 = 9;
        THIRTY_SECOND_ATTRS_INDEX_45 = 45;

        // Eight entries: three framework attributes followed by five literal ids.
        // FIRST_ATTRS_INDEX_0 to 7 name every slot. The trailing comma after the last element adds
        // no entry, so it does not count when working out positions.
        FIRST_ATTRS = new int[]{
                android.R.attr.background, android.R.attr.touchscreenBlocksFocus, android.R.attr.keyboardNavigationCluster, 2130968875,
                2130968895, 2130969096, 2130969097, 2130969308,
        };

        // Two literal ids, read through SECOND_ATTRS_INDEX_0 and SECOND_ATTRS_INDEX_1; any other
        // index is out of range.
        SECOND_ATTRS = new int[]{
                2130969094, 2130969095,
        };

        // Thirteen entries, led by android.R.attr.elevation. The last two, 2130969265 and
        // 2130969268, appear as an adjacent pair in six other arrays, each time at a different
        // position. In FOURTH_ATTRS the pair is at 37 and 38, in NINTH_ATTRS at 13 and 14, in
        // FOURTEENTH_ATTRS at 17 and 18, in TWENTIETH_ATTRS at 0 and 1, in TWENTY_FOURTH_ATTRS at
        // 21 and 22, and in THIRTY_SECOND_ATTRS at 53 and 54.
        THIRD_ATTRS = new int[]{
                android.R.attr.elevation, 2130968646, 2130968657, 2130968658,
                2130968659, 2130968660, 2130968661, 2130968663,
                2130968664, 2130968665, 2130968954, 2130969265,
                2130969268,
        };

        // 42 entries: seven framework attributes, from textAppearance to checkable, then 35
        // literal ids in increasing numeric order. Inserting an element shifts every later
        // position up by one. Each FOURTH_ATTRS_INDEX constant past the insertion point would then
        // select the element that used to sit one slot earlier, unless its assigned value is
        // raised to match.
        FOURTH_ATTRS = new int[]{
                android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor, android.R.attr.ellipsize,
                android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable, 2130968710,
                2130968711, 2130968714, 2130968715, 2130968717,
                2130968718, 2130968719, 2130968721, 2130968722,
                2130968723, 2130968724, 2130968725, 2130968726,
                2130968727, 2130968732, 2130968733, 2130968734,
                2130968736, 2130968745, 2130968746, 2130968747,
                2130968748, 2130968749, 2130968750, 2130968751,
                2130968886, 2130968966, 2130968978, 2130968982,
                2130969249, 2130969265, 2130969268, 2130969275,
                2130969382, 2130969386,
        };
        // Seven literal ids, named by FIFTH_ATTRS_INDEX_0 to 6. The ids 2130969263 and 2130969282
        // are at indices 4 and 6 here but at 1 and 2 in FIFTEENTH_ATTRS, so each set needs its own
        // constants.
        FIFTH_ATTRS = new int[]{
                2130968709, 2130968728, 2130968729, 2130968730,
                2130969263, 2130969281, 2130969282,
        };

        // Two literal ids, indices 0 and 1.
        SIXTH_ATTRS = new int[]{
                2130968741, 2130968744,
        };

        // Index 1, 2130969142, is also the only element of TWENTY_FIFTH_ATTRS. The same id is read
        // with SEVENTH_ATTRS_INDEX_1 from this set and with TWENTY_FIFTH_ATTRS_INDEX_0 from that
        // one.
        SEVENTH_ATTRS = new int[]{
                2130968742, 2130969142, 2130969264,
        };

        // Two entries. The first, 2130968655, is also the only entry of TENTH_ATTRS.
        EIGHTH_ATTRS = new int[]{
                2130968655, 2130968656,
        };

        // Seventeen entries, starting with android.R.attr.enabled. Positions 1 and 2 hold the pair
        // 2130968646 and 2130968647, which is also found at indices 6 and 7 of FOURTEENTH_ATTRS
        // and 4 and 5 of TWENTY_NINTH_ATTRS.
        NINTH_ATTRS = new int[]{
                android.R.attr.enabled, 2130968646, 2130968647, 2130968666,
                2130968875, 2130968886, 2130968911, 2130968912,
                2130968966, 2130968976, 2130969152, 2130969232,
                2130969249, 2130969265, 2130969268, 2130969275,
                2130969446,
        };

        // A single element, valid only at index 0.
        TENTH_ATTRS = new int[]{
                2130968655,
        };

        // Two literal ids, indices 0 and 1.
        ELEVENTH_ATTRS = new int[]{
                2130969017, 2130969100,
        };

        // Two framework attributes followed by one literal, reached through TWELFTH_ATTRS_INDEX_0
        // to 2.
        TWELFTH_ATTRS = new int[]{
                android.R.attr.foreground, android.R.attr.foregroundGravity, 2130968951,
        };

        // A single framework attribute, android.R.attr.inputType, at index 0.
        THIRTEENTH_ATTRS = new int[]{
                android.R.attr.inputType,
        };

        // Twenty-one entries. The four insets, in the order left, right, top, bottom, sit at
        // indices 1 to 4. SEVENTEENTH_ATTRS starts with the same four ids at indices 0 to 3, so
        // the constants of the two sets cannot be swapped even though the ids match.
        FOURTEENTH_ATTRS = new int[]{
                android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop,
                android.R.attr.insetBottom, android.R.attr.checkable, 2130968646, 2130968647,
                2130968813, 2130968875, 2130968977, 2130968979,
                2130968980, 2130968981, 2130968983, 2130968984,
                2130969249, 2130969265, 2130969268, 2130969310,
                2130969311,
        };

        FIFTEENTH_ATTRS = new int[]{
                2130968708, 2130969263, 2130969282,
        };

        // Ten entries. Only eight of them have constants, as described on SIXTEENTH_ATTRS_INDEX_1.
        SIXTEENTH_ATTRS = new int[]{
                android.R.attr.windowFullscreen, 2130968837, 2130968838, 2130968839,
                2130968840, 2130969186, 2130969239, 2130969469,
                2130969470, 2130969471,
        };

        // Ten entries, starting with the four framework insets. SEVENTEENTH_ATTRS_INDEX_0 to 9
        // name every slot.
        SEVENTEENTH_ATTRS = new int[]{
                android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom,
                2130969001, 2130969010, 2130969011, 2130969018,
                2130969019, 2130969023,
        };

        // EIGHTEENTH_ATTRS and NINETEENTH_ATTRS hold the same two ids in the same order, but they
        // are separate array objects. Comparing them with == gives false, java.util.Arrays.equals
        // gives true, and a write to one leaves the other unchanged.
        EIGHTEENTH_ATTRS = new int[]{
                2130968696, 2130969447,
        };

        // Same contents as EIGHTEENTH_ATTRS. Its constants have the same values, 0 and 1, but
        // belong to this array.
        NINETEENTH_ATTRS = new int[]{
                2130968696, 2130969447,
        };

        // Just the pair 2130969265 and 2130969268, at indices 0 and 1.
        TWENTIETH_ATTRS = new int[]{
                2130969265, 2130969268,
        };

        // TWENTY_FIRST_ATTRS and TWENTY_SECOND_ATTRS differ only at index 0: letterSpacing here,
        // textAppearance there. Indices 1 and 2 hold the same ids in both arrays.
        TWENTY_FIRST_ATTRS = new int[]{
                android.R.attr.letterSpacing, android.R.attr.lineHeight, 2130969099,
        };

        // Three entries. android.R.attr.textAppearance at index 0 is also index 0 of FOURTH_ATTRS
        // and THIRTY_THIRD_ATTRS.
        TWENTY_SECOND_ATTRS = new int[]{
                android.R.attr.textAppearance, android.R.attr.lineHeight, 2130969099,
        };

        // A single literal id at index 0.
        TWENTY_THIRD_ATTRS = new int[]{
                2130969181,
        };

        // Twenty-three entries. Unlike the other initializers, this one has no trailing comma
        // after its last element, which makes no difference to its length.
        TWENTY_FOURTH_ATTRS = new int[]{
                android.R.attr.background, android.R.attr.fitsSystemWindows, android.R.attr.maxWidth, 2130968875,
                2130968959, 2130969000, 2130969002, 2130969004,
                2130969005, 2130969006, 2130969007, 2130969010,
                2130969011, 2130969012, 2130969013, 2130969014,
                2130969015, 2130969016, 2130969020, 2130969023,
                2130969157, 2130969265, 2130969268
        };

        // A single element, the same id as SEVENTH_ATTRS index 1.
        TWENTY_FIFTH_ATTRS = new int[]{
                2130969142,
        };

        // A single literal id at index 0.
        TWENTY_SIXTH_ATTRS = new int[]{
                2130968997,
        };

        // A single literal id at index 0.
        TWENTY_SEVENTH_ATTRS = new int[]{
                2130968662,
        };

        // Ten literal ids, all named by TWENTY_EIGHTH_ATTRS_INDEX_0 to 9.
        TWENTY_EIGHTH_ATTRS = new int[]{
                2130968808, 2130968809, 2130968810, 2130968811,
                2130968812, 2130968814, 2130968815, 2130968816,
                2130968817, 2130968818,
        };

        // Eight entries: android.R.attr.maxWidth followed by seven literals.
        // TWENTY_NINTH_ATTRS_INDEX_0 to 7 name every slot.
        TWENTY_NINTH_ATTRS = new int[]{
                android.R.attr.maxWidth, 2130968608, 2130968623, 2130968643,
                2130968646, 2130968647, 2130968875, 2130969148,
        };
        // Sixteen entries: twelve framework text attributes, from textSize to textFontWeight, then
        // four literals. Only the positions listed on THIRTIETH_ATTRS_INDEX_10 have constants.
        THIRTIETH_ATTRS = new int[]{
                android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor,
                android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx,
                android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight,
                2130968940, 2130968949, 2130969357, 2130969385,
        };
        // A single literal id at index 0.
        THIRTY_FIRST_ATTRS = new int[]{
                2130969383,
        };
        // Sixty-three entries. The first three are framework attributes, enabled, textColorHint
        // and hint, and the remaining 60 are literal ids in increasing numeric order. Because this
        // is the largest set, a constant from any other set is always in range here, so a
        // mismatched constant reads the wrong id without throwing.
        THIRTY_SECOND_ATTRS = new int[]{
                android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.hint, 2130968672,
                2130968673, 2130968674, 2130968675, 2130968676,
                2130968677, 2130968678, 2130968679, 2130968680,
                2130968681, 2130968682, 2130968819, 2130968820,
                2130968821, 2130968822, 2130968823, 2130968824,
                2130968878, 2130968879, 2130968880, 2130968881,
                2130968882, 2130968883, 2130968887, 2130968888,
                2130968889, 2130968890, 2130968891, 2130968892,
                2130968893, 2130968896, 2130968961, 2130968962,
                2130968963, 2130968964, 2130968969, 2130968970,
                2130968971, 2130968972, 2130969207, 2130969208,
                2130969209, 2130969210, 2130969211, 2130969220,
                2130969221, 2130969222, 2130969228, 2130969229,
                2130969230, 2130969265, 2130969268, 2130969296,
                2130969297, 2130969298, 2130969299, 2130969300,
                2130969318, 2130969319, 2130969320,
        };
        // Three entries: android.R.attr.textAppearance followed by two literals, named by
        // THIRTY_THIRD_ATTRS_INDEX_0 to 2.
        THIRTY_THIRD_ATTRS = new int[]{
                android.R.attr.textAppearance, 2130968884, 2130968885,
        };
    }
}
