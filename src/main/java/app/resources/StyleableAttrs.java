/*
 * Holds public static constants of two kinds: int positions, and int arrays of attribute values
 * whose slots those positions name. Nothing here computes anything. The class only fixes numbers,
 * so correctness rests on each position constant matching the slot that its value occupies in the
 * array it is read against. Every array lists its entries in strictly ascending numeric order with
 * no repeats inside one array. Many values appear in more than one array, each time at a slot of
 * its own, so a position is meaningful only together with its array.
 */
package app.resources;

/**
 * Styleable attribute arrays and the indices into them.
 */
public final class StyleableAttrs
{
	/**
	 * Position constants start here. Each is a zero-based slot, so 0 names the first entry of an
	 * array and n - 1 the last entry of an n-entry array. These are static final ints set from
	 * literals, so Java copies their values into any class that reads them at compile time. A
	 * change made here therefore takes effect in those classes only after they are recompiled.
	 */
	public static final int indexA = 3;
	public static final int indexA0 = 18;
	public static final int indexA1 = 6;
	public static final int indexA3 = 2;
	public static final int indexA4 = 4;
	public static final int indexA5 = 8;
	/**
	 * The constants ending in 6 include the largest position in the class, 66 in indexE6. A
	 * position p is in range only for an array of at least p + 1 entries. For 66 that means 67
	 * entries, and attrGroupR5, with exactly 67, is the only array here that long.
	 */
	public static final int indexA6 = 62;
	public static final int indexB = 4;
	public static final int indexB0 = 19;
	public static final int indexB1 = 7;
	/**
	 * Equal values among constants are common: indexB2, indexK, indexK1 and indexC3 are all 0. A
	 * position carries no meaning apart from the array it indexes, so equal numbers do not mean
	 * equal attributes.
	 */
	public static final int indexB2 = 0;
	public static final int indexB4 = 5;
	public static final int indexB5 = 9;
	public static final int indexB6 = 63;
	public static final int indexC = 5;
	public static final int indexC0 = 20;
	public static final int indexC1 = 8;
	public static final int indexC2 = 1;
	public static final int indexC3 = 0;
	public static final int indexC4 = 6;
	public static final int indexC5 = 10;
	public static final int indexC6 = 64;
	public static final int indexD = 6;
	public static final int indexD0 = 21;
	public static final int indexD1 = 9;
	public static final int indexD2 = 2;
	public static final int indexD3 = 1;
	public static final int indexD4 = 7;
	public static final int indexD5 = 11;
	public static final int indexD6 = 65;
	public static final int indexE = 7;
	public static final int indexE0 = 22;
	public static final int indexE1 = 10;
	public static final int indexE3 = 2;
	public static final int indexE4 = 8;
	public static final int indexE5 = 12;
	public static final int indexE6 = 66;
	public static final int indexF = 8;
	public static final int indexF0 = 23;
	public static final int indexF1 = 11;
	public static final int indexF2 = 1;
	public static final int indexF3 = 3;
	public static final int indexF4 = 9;
	public static final int indexF5 = 13;
	public static final int indexG = 9;
	public static final int indexG0 = 24;
	public static final int indexG1 = 12;
	public static final int indexG2 = 2;
	public static final int indexG3 = 4;
	public static final int indexG5 = 14;
	/**
	 * The suffix-6 values declared in this class cover 0 to 2, 34 to 56 and 59 to 66. Slots 3 to
	 * 33, 57 and 58 have no named constant, so reading them would need a new constant.
	 */
	public static final int indexG6 = 0;
	public static final int indexH = 10;
	public static final int indexH0 = 25;
	public static final int indexH1 = 15;
	public static final int indexH2 = 3;
	public static final int indexH4 = 0;
	/**
	 * indexH1 and indexH5 are both 15, while the neighbouring indexG1 is 12 and indexI1 is 16.
	 * Suffix-1 values are not a gapless run, so each must be checked against its array on its own.
	 */
	public static final int indexH5 = 15;
	public static final int indexH6 = 1;
	public static final int indexI = 11;
	public static final int indexI0 = 26;
	public static final int indexI1 = 16;
	public static final int indexI2 = 4;
	public static final int indexI3 = 0;
	public static final int indexI4 = 1;
	public static final int indexI5 = 16;
	public static final int indexI6 = 2;
	/**
	 * No indexJ or indexJ1 is declared, so code can only use the letter and suffix pairs that
	 * actually appear in this list.
	 */
	public static final int indexJ0 = 27;
	public static final int indexJ2 = 6;
	public static final int indexJ3 = 1;
	public static final int indexJ4 = 2;
	public static final int indexJ5 = 17;
	public static final int indexK = 0;
	public static final int indexK0 = 28;
	public static final int indexK1 = 0;
	public static final int indexK2 = 7;
	public static final int indexK3 = 2;
	public static final int indexK4 = 3;
	public static final int indexK5 = 18;
	public static final int indexL = 1;
	public static final int indexL0 = 29;
	public static final int indexL2 = 8;
	public static final int indexL3 = 3;
	public static final int indexL4 = 4;
	public static final int indexL5 = 19;
	public static final int indexM = 2;
	public static final int indexM0 = 30;
	public static final int indexM1 = 0;
	public static final int indexM2 = 9;
	public static final int indexM3 = 4;
	public static final int indexM4 = 5;
	public static final int indexM5 = 20;
	public static final int indexN = 3;
	public static final int indexN0 = 31;
	public static final int indexN1 = 1;
	public static final int indexN3 = 5;
	public static final int indexN4 = 6;
	public static final int indexN5 = 21;
	public static final int indexO = 4;
	public static final int indexO0 = 32;
	public static final int indexO2 = 0;
	public static final int indexO3 = 6;
	public static final int indexO4 = 9;
	public static final int indexO5 = 22;
	public static final int indexP = 5;
	public static final int indexP0 = 33;
	public static final int indexP1 = 0;
	public static final int indexP2 = 1;
	public static final int indexP3 = 7;
	public static final int indexP4 = 10;
	public static final int indexP5 = 23;
	public static final int indexQ = 6;
	public static final int indexQ0 = 34;
	public static final int indexQ1 = 1;
	public static final int indexQ2 = 2;
	public static final int indexQ3 = 8;
	public static final int indexQ5 = 24;
	public static final int indexR = 7;
	public static final int indexR0 = 35;
	public static final int indexR1 = 2;
	public static final int indexR2 = 3;
	public static final int indexR3 = 9;
	public static final int indexR4 = 0;
	public static final int indexR5 = 25;
	public static final int indexS = 8;
	public static final int indexS0 = 36;
	public static final int indexS2 = 4;
	public static final int indexS3 = 10;
	public static final int indexS4 = 1;
	public static final int indexS5 = 26;
	public static final int indexT = 9;
	public static final int indexT0 = 37;
	public static final int indexT1 = 3;
	public static final int indexT2 = 5;
	public static final int indexT3 = 11;
	public static final int indexT4 = 2;
	public static final int indexT5 = 27;
	public static final int indexU = 10;
	/**
	 * indexT0 is 37 and indexU0 is 39, so no suffix-0 constant names slot 38.
	 */
	public static final int indexU0 = 39;
	public static final int indexU1 = 4;
	public static final int indexU2 = 6;
	public static final int indexU3 = 12;
	public static final int indexU4 = 3;
	public static final int indexU5 = 28;
	public static final int indexV = 11;
	public static final int indexV0 = 40;
	public static final int indexV1 = 5;
	public static final int indexV2 = 7;
	public static final int indexV3 = 13;
	public static final int indexV4 = 4;
	public static final int indexV5 = 29;
	public static final int indexW = 12;
	public static final int indexW0 = 41;
	public static final int indexW2 = 8;
	public static final int indexW3 = 14;
	public static final int indexW4 = 5;
	public static final int indexW5 = 30;
	public static final int indexX = 13;
	public static final int indexX1 = 0;
	public static final int indexX2 = 9;
	public static final int indexX3 = 15;
	public static final int indexX4 = 6;
	public static final int indexX5 = 31;
	public static final int indexY = 14;
	public static final int indexY0 = 0;
	public static final int indexY1 = 1;
	public static final int indexY3 = 16;
	public static final int indexY4 = 7;
	public static final int indexY5 = 32;
	public static final int indexZ = 15;
	public static final int indexZ0 = 1;
	public static final int indexZ1 = 2;
	public static final int indexZ2 = 0;
	public static final int indexZ3 = 17;
	public static final int indexZ5 = 33;
	/**
	 * The constants with Lower in their names follow the same zero-based rule. Their values
	 * overlap freely with the upper-case ones: indexLowerC0 and indexA0 are both 18.
	 */
	public static final int indexLowerA0 = 16;
	public static final int indexLowerA1 = 2;
	public static final int indexLowerA2 = 3;
	public static final int indexLowerA3 = 1;
	public static final int indexLowerA4 = 18;
	public static final int indexLowerA5 = 0;
	public static final int indexLowerA6 = 34;
	public static final int indexLowerB = 0;
	public static final int indexLowerB0 = 17;
	public static final int indexLowerB1 = 3;
	public static final int indexLowerB3 = 2;
	public static final int indexLowerB4 = 19;
	public static final int indexLowerB6 = 35;
	public static final int indexLowerC = 1;
	public static final int indexLowerC0 = 18;
	public static final int indexLowerC1 = 4;
	public static final int indexLowerC2 = 0;
	public static final int indexLowerC3 = 3;
	public static final int indexLowerC4 = 20;
	public static final int indexLowerC5 = 0;
	public static final int indexLowerC6 = 36;
	public static final int indexLowerD = 2;
	public static final int indexLowerD0 = 19;
	public static final int indexLowerD1 = 5;
	public static final int indexLowerD2 = 1;
	public static final int indexLowerD3 = 4;
	public static final int indexLowerD4 = 21;
	public static final int indexLowerD5 = 1;
	public static final int indexLowerD6 = 37;
	public static final int indexLowerE = 3;
	public static final int indexLowerE0 = 20;
	public static final int indexLowerE1 = 6;
	public static final int indexLowerE2 = 2;
	public static final int indexLowerE3 = 5;
	public static final int indexLowerE4 = 22;
	public static final int indexLowerE5 = 2;
	public static final int indexLowerE6 = 38;
	public static final int indexLowerF = 4;
	public static final int indexLowerF2 = 3;
	public static final int indexLowerF3 = 6;
	public static final int indexLowerF4 = 23;
	public static final int indexLowerF5 = 3;
	public static final int indexLowerF6 = 39;
	public static final int indexLowerG = 5;
	public static final int indexLowerG0 = 3;
	public static final int indexLowerG1 = 0;
	public static final int indexLowerG3 = 7;
	public static final int indexLowerG4 = 24;
	public static final int indexLowerG5 = 4;
	public static final int indexLowerG6 = 40;
	public static final int indexLowerH = 6;
	public static final int indexLowerH1 = 1;
	public static final int indexLowerH2 = 0;
	public static final int indexLowerH3 = 11;
	public static final int indexLowerH4 = 25;
	public static final int indexLowerH5 = 5;
	public static final int indexLowerH6 = 41;
	public static final int indexLowerI = 7;
	public static final int indexLowerI0 = 0;
	public static final int indexLowerI1 = 2;
	public static final int indexLowerI2 = 1;
	public static final int indexLowerI3 = 12;
	public static final int indexLowerI4 = 26;
	public static final int indexLowerI5 = 6;
	public static final int indexLowerI6 = 42;
	public static final int indexLowerJ0 = 1;
	public static final int indexLowerJ2 = 2;
	public static final int indexLowerJ4 = 27;
	public static final int indexLowerJ5 = 7;
	public static final int indexLowerJ6 = 43;
	public static final int indexLowerK = 0;
	public static final int indexLowerK0 = 2;
	public static final int indexLowerK1 = 0;
	public static final int indexLowerK2 = 3;
	public static final int indexLowerK3 = 0;
	/**
	 * indexLowerJ4 is 27 and indexLowerK4 is 30, so slots 28 and 29 have no suffix-4 name in this
	 * stretch.
	 */
	public static final int indexLowerK4 = 30;
	public static final int indexLowerK5 = 8;
	public static final int indexLowerK6 = 44;
	public static final int indexLowerL = 1;
	public static final int indexLowerL0 = 3;
	public static final int indexLowerL1 = 1;
	public static final int indexLowerL2 = 4;
	public static final int indexLowerL3 = 1;
	public static final int indexLowerL4 = 31;
	public static final int indexLowerL5 = 9;
	public static final int indexLowerL6 = 45;
	public static final int indexLowerM = 2;
	public static final int indexLowerM0 = 4;
	public static final int indexLowerM2 = 5;
	public static final int indexLowerM3 = 2;
	public static final int indexLowerM4 = 32;
	public static final int indexLowerM5 = 10;
	public static final int indexLowerM6 = 46;
	public static final int indexLowerN0 = 5;
	public static final int indexLowerN1 = 0;
	public static final int indexLowerN2 = 6;
	public static final int indexLowerN4 = 33;
	public static final int indexLowerN5 = 12;
	public static final int indexLowerN6 = 47;
	public static final int indexLowerO = 1;
	public static final int indexLowerO0 = 6;
	public static final int indexLowerO1 = 1;
	public static final int indexLowerO2 = 7;
	public static final int indexLowerO3 = 0;
	public static final int indexLowerO4 = 34;
	public static final int indexLowerO5 = 14;
	public static final int indexLowerO6 = 48;
	public static final int indexLowerP = 2;
	public static final int indexLowerP0 = 7;
	public static final int indexLowerP1 = 2;
	public static final int indexLowerP2 = 8;
	public static final int indexLowerP3 = 1;
	public static final int indexLowerP6 = 49;
	public static final int indexLowerQ = 3;
	public static final int indexLowerQ0 = 8;
	public static final int indexLowerQ2 = 9;
	public static final int indexLowerQ4 = 0;
	public static final int indexLowerQ5 = 0;
	public static final int indexLowerQ6 = 50;
	public static final int indexLowerR = 4;
	public static final int indexLowerR0 = 9;
	public static final int indexLowerR1 = 0;
	public static final int indexLowerR2 = 10;
	public static final int indexLowerR3 = 0;
	public static final int indexLowerR6 = 51;
	public static final int indexLowerS = 5;
	public static final int indexLowerS0 = 10;
	public static final int indexLowerS1 = 1;
	public static final int indexLowerS2 = 11;
	public static final int indexLowerS3 = 1;
	public static final int indexLowerS4 = 0;
	public static final int indexLowerS5 = 0;
	public static final int indexLowerS6 = 52;
	public static final int indexLowerT = 6;
	public static final int indexLowerT0 = 11;
	public static final int indexLowerT2 = 12;
	public static final int indexLowerT5 = 1;
	public static final int indexLowerT6 = 53;
	public static final int indexLowerU = 7;
	public static final int indexLowerU0 = 12;
	public static final int indexLowerU1 = 0;
	public static final int indexLowerU2 = 13;
	public static final int indexLowerU3 = 0;
	public static final int indexLowerU4 = 0;
	public static final int indexLowerU5 = 2;
	public static final int indexLowerU6 = 54;
	public static final int indexLowerV = 8;
	public static final int indexLowerV0 = 13;
	public static final int indexLowerV1 = 1;
	public static final int indexLowerV2 = 14;
	public static final int indexLowerV3 = 1;
	public static final int indexLowerV5 = 3;
	public static final int indexLowerV6 = 55;
	public static final int indexLowerW0 = 14;
	public static final int indexLowerW1 = 2;
	public static final int indexLowerW2 = 15;
	public static final int indexLowerW3 = 2;
	public static final int indexLowerW4 = 0;
	public static final int indexLowerW5 = 4;
	public static final int indexLowerW6 = 56;
	public static final int indexLowerX = 0;
	public static final int indexLowerX0 = 15;
	public static final int indexLowerX1 = 3;
	public static final int indexLowerX2 = 16;
	public static final int indexLowerX4 = 1;
	public static final int indexLowerX5 = 5;
	/**
	 * indexLowerW6 is 56 and indexLowerX6 is 59, which leaves the two-slot gap at 57 and 58 in the
	 * suffix-6 run.
	 */
	public static final int indexLowerX6 = 59;
	public static final int indexLowerY = 1;
	public static final int indexLowerY0 = 16;
	public static final int indexLowerY1 = 4;
	public static final int indexLowerY2 = 19;
	public static final int indexLowerY3 = 0;
	public static final int indexLowerY4 = 2;
	public static final int indexLowerY5 = 6;
	public static final int indexLowerY6 = 60;
	public static final int indexLowerZ = 2;
	public static final int indexLowerZ0 = 17;
	public static final int indexLowerZ1 = 5;
	public static final int indexLowerZ2 = 20;
	public static final int indexLowerZ3 = 1;
	public static final int indexLowerZ4 = 3;
	public static final int indexLowerZ5 = 7;
	public static final int indexLowerZ6 = 61;

	/**
	 * The arrays start here. This one has 8 entries, slots 0 to 7. The value 2130903544 sits at
	 * slot 3 here but at slot 1 in attrGroupW, so a value is found by the position that belongs to
	 * the array in hand, not by a position taken from another array. Inserting an entry to keep
	 * ascending order shifts every later slot by one, and each constant naming those slots must
	 * move with it.
	 */
	public static final int[] attrGroupA = 
	new int[] { 16842964, 16843919, 16844096, 2130903544, 2130903572, 2130903841, 2130903842, 2130904203 };

	/**
	 * 3 entries with consecutive values, so a valid position for this array is 0, 1 or 2.
	 */
	public static final int[] attrGroupJ = 
	new int[] { 2130903837, 2130903838, 2130903839 };

	/**
	 * 9 entries, slots 0 to 8.
	 */
	public static final int[] attrGroupN = 
	new int[] { 16843065, 2130903662, 2130903698, 2130903933, 2130904152, 2130904154, 2130904378, 2130904381, 2130904383 };

	/**
	 * 12 entries, slots 0 to 11. Its first value, 2130903226, is at slot 0 here, slot 3 in
	 * attrGroupBigJ, slot 1 in attrGroupT1, slot 6 in attrGroupG2 and slot 4 in attrGroupQ4.
	 */
	public static final int[] attrGroupW = 
	new int[] { 2130903226, 2130903544, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903665, 2130903993, 2130904022, 2130904024, 2130904025 };

	/**
	 * 22 entries, slots 0 to 21. Slots 13 to 19 hold the same seven values in the same order as
	 * attrGroupS1, so slot k of attrGroupS1 matches slot k + 13 here. For example, 2130904022 is
	 * at slot 3 there and at slot 16 here.
	 */
	public static final int[] attrGroupBigJ = 
	new int[] { 16843039, 16843040, 16843840, 2130903226, 2130903240, 2130903241, 2130903242, 2130903243, 2130903244, 2130903246, 2130903247, 2130903248, 2130903650, 2130903867, 2130903868, 2130903869, 2130904022, 2130904024, 2130904025, 2130904028, 2130904145, 2130904148 };

	/**
	 * 13 entries, slots 0 to 12. Five of its values also occur in attrGroupG4 at other slots:
	 * 2130903447 is at slot 10 here but at slot 3 there.
	 */
	public static final int[] attrGroupF0 = 
	new int[] { 16843071, 16843072, 2130903285, 2130903286, 2130903287, 2130903289, 2130903290, 2130903291, 2130903444, 2130903445, 2130903447, 2130903448, 2130903450 };

	/**
	 * 42 entries, slots 0 to 41, the second-longest array after attrGroupR5. The 7 values below
	 * 2130000000 fill slots 0 to 6, because ascending order puts them ahead of all the larger
	 * values.
	 */
	public static final int[] attrGroupH0 = 
	new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903312, 2130903313, 2130903317, 2130903318, 2130903320, 2130903321, 2130903322, 2130903324, 2130903325, 2130903326, 2130903327, 2130903328, 2130903329, 2130903330, 2130903335, 2130903336, 2130903337, 2130903339, 2130903355, 2130903356, 2130903357, 2130903358, 2130903359, 2130903360, 2130903361, 2130903559, 2130903663, 2130903676, 2130903681, 2130904117, 2130904145, 2130904148, 2130904156, 2130904311, 2130904326 };

	/**
	 * 7 entries, slots 0 to 6. Its last two values, 2130904142 and 2130904167, sit at slots 4 and
	 * 6, while attrGroupA2 holds the same pair at slots 1 and 2.
	 */
	public static final int[] attrGroupX0 = 
	new int[] { 2130903311, 2130903331, 2130903332, 2130903333, 2130904142, 2130904165, 2130904167 };

	/**
	 * 3 entries, slots 0 to 2.
	 */
	public static final int[] attrGroupF1 = 
	new int[] { 2130903699, 2130903701, 2130903702 };

	/**
	 * 2 entries, slots 0 and 1. The values are not consecutive, so a value added between them
	 * would land at slot 1 and push the second one to slot 2.
	 */
	public static final int[] attrGroupJ1 = 
	new int[] { 2130903351, 2130903354 };

	/**
	 * 3 entries, slots 0 to 2.
	 */
	public static final int[] attrGroupM1 = 
	new int[] { 2130903352, 2130903898, 2130904143 };

	/**
	 * 2 consecutive values. Its slot 0 value, 2130903238, is also the single entry of
	 * attrGroupBigJ1.
	 */
	public static final int[] attrGroupQ1 = 
	new int[] { 2130903238, 2130903239 };

	/**
	 * 17 entries, slots 0 to 16. It ends with 2130904145, 2130904148, 2130904156 and 2130904398 at
	 * slots 13 to 16.
	 */
	public static final int[] attrGroupT1 = 
	new int[] { 16842766, 2130903226, 2130903227, 2130903252, 2130903544, 2130903559, 2130903594, 2130903595, 2130903663, 2130903674, 2130903912, 2130904080, 2130904117, 2130904145, 2130904148, 2130904156, 2130904398 };

	/**
	 * A single entry, so 0 is the only valid position.
	 */
	public static final int[] attrGroupBigJ1 = 
	new int[] { 2130903238 };

	/**
	 * 2 entries, slots 0 and 1.
	 */
	public static final int[] attrGroupL1 = 
	new int[] { 2130903731, 2130903845 };

	/**
	 * 3 entries, slots 0 to 2.
	 */
	public static final int[] attrGroupO1 = 
	new int[] { 16843017, 16843264, 2130903646 };

	/**
	 * 7 entries, slots 0 to 6. The same seven values appear as a contiguous run in attrGroupBigJ
	 * starting at slot 13.
	 */
	public static final int[] attrGroupS1 = 
	new int[] { 2130903867, 2130903868, 2130903869, 2130904022, 2130904024, 2130904025, 2130904028 };

	/**
	 * 4 consecutive values, slots 0 to 3.
	 */
	public static final int[] attrGroupW1 = 
	new int[] { 2130903219, 2130903220, 2130903221, 2130903222 };

	/**
	 * 4 entries, slots 0 to 3.
	 */
	public static final int[] attrGroupB2 = 
	new int[] { 16843296, 16843916, 2130904162, 2130904163 };

	/**
	 * 21 entries, slots 0 to 20. Slots 1 to 4 hold the consecutive run 16843191 to 16843194, which
	 * also opens attrGroupN2 at slots 0 to 3.
	 */
	public static final int[] attrGroupG2 = 
	new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903226, 2130903227, 2130903460, 2130903544, 2130903675, 2130903677, 2130903678, 2130903679, 2130903682, 2130903683, 2130904117, 2130904145, 2130904148, 2130904205, 2130904206 };

	/**
	 * 3 entries. Slots 1 and 2 hold values that attrGroupX0 keeps at slots 4 and 6.
	 */
	public static final int[] attrGroupA2 = 
	new int[] { 2130903310, 2130904142, 2130904167 };

	/**
	 * 10 entries, slots 0 to 9.
	 */
	public static final int[] attrGroupE2 = 
	new int[] { 16843277, 2130903487, 2130903488, 2130903489, 2130903490, 2130904005, 2130904101, 2130904429, 2130904430, 2130904431 };

	/**
	 * 10 entries, slots 0 to 9.
	 */
	public static final int[] attrGroupN2 = 
	new int[] { 16843191, 16843192, 16843193, 16843194, 2130903712, 2130903724, 2130903725, 2130903732, 2130903733, 2130903737 };

	/**
	 * 13 entries, slots 0 to 12.
	 */
	public static final int[] attrGroupY2 = 
	new int[] { 16843237, 2130903288, 2130903312, 2130903314, 2130903315, 2130903316, 2130903317, 2130904117, 2130904145, 2130904148, 2130904199, 2130904205, 2130904206 };

	/**
	 * 3 entries. attrGroupN3 is this array without its middle value, so 2130904400 is at slot 2
	 * here but at slot 1 there.
	 */
	public static final int[] attrGroupJ3 = 
	new int[] { 2130903283, 2130903303, 2130904400 };

	/**
	 * 2 entries, slots 0 and 1.
	 */
	public static final int[] attrGroupN3 = 
	new int[] { 2130903283, 2130904400 };

	/**
	 * 2 entries. The pair 2130904145 and 2130904148 recurs next to each other in many of the
	 * larger arrays, at a different slot pair in each.
	 */
	public static final int[] attrGroupQ3 = 
	new int[] { 2130904145, 2130904148 };

	/**
	 * 3 entries. attrGroupX3 differs only at slot 0, so slots 1 and 2 hold the same values in
	 * both.
	 */
	public static final int[] attrGroupT3 = 
	new int[] { 16843958, 16844159, 2130903844 };

	/**
	 * 3 entries, slots 0 to 2.
	 */
	public static final int[] attrGroupX3 = 
	new int[] { 16842804, 16844159, 2130903844 };

	/**
	 * 5 entries, slots 0 to 4.
	 */
	public static final int[] attrGroupB3 = 
	new int[] { 2130903863, 2130903865, 2130903993, 2130904214, 2130904352 };

	/**
	 * 35 entries, slots 0 to 34. Slots 0 to 3 hold the values below 2130000000.
	 */
	public static final int[] attrGroupH3 = 
	new int[] { 16842931, 16842964, 16842973, 16843039, 2130903255, 2130903514, 2130903515, 2130903533, 2130903544, 2130903656, 2130903711, 2130903713, 2130903715, 2130903716, 2130903717, 2130903718, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903734, 2130903737, 2130903738, 2130903927, 2130904145, 2130904148, 2130904208, 2130904209, 2130904210, 2130904211, 2130904373 };

	/**
	 * A single entry, so 0 is the only valid position.
	 */
	public static final int[] attrGroupP4 = 
	new int[] { 2130903898 };

	/**
	 * A single entry, so 0 is the only valid position.
	 */
	public static final int[] attrGroupR4 = 
	new int[] { 2130903705 };

	/**
	 * A single entry, so 0 is the only valid position.
	 */
	public static final int[] attrGroupT4 = 
	new int[] { 2130903245 };

	/**
	 * 10 entries, slots 0 to 9. The run skips 2130903460, so 2130903459 is at slot 4 and
	 * 2130903461 at slot 5, not slot 6.
	 */
	public static final int[] attrGroupV4 = 
	new int[] { 2130903455, 2130903456, 2130903457, 2130903458, 2130903459, 2130903461, 2130903462, 2130903463, 2130903464, 2130903465 };

	/**
	 * 11 entries, slots 0 to 10. Slots 0 to 6 hold the consecutive values 2130903444 to
	 * 2130903450.
	 */
	public static final int[] attrGroupG4 = 
	new int[] { 2130903444, 2130903445, 2130903446, 2130903447, 2130903448, 2130903449, 2130903450, 2130904145, 2130904148, 2130904205, 2130904206 };

	/**
	 * 8 entries, slots 0 to 7.
	 */
	public static final int[] attrGroupQ4 = 
	new int[] { 16843039, 2130903103, 2130903170, 2130903223, 2130903226, 2130903227, 2130903544, 2130903908 };

	/**
	 * A single entry, so 0 is the only valid position.
	 */
	public static final int[] attrGroupZ4 = 
	new int[] { 2130904400 };

	/**
	 * 16 entries, slots 0 to 15. The 12 values below 2130000000 fill slots 0 to 11.
	 */
	public static final int[] attrGroupB5 = 
	new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903634, 2130903643, 2130904266, 2130904321 };

	/**
	 * A single entry, so 0 is the only valid position.
	 */
	public static final int[] attrGroupP5 = 
	new int[] { 2130904316 };

	/**
	 * 67 entries, slots 0 to 66, the longest array in the class. It is the only one long enough
	 * for the highest position constant, 66. Its first 7 slots hold the values below 2130000000.
	 */
	public static final int[] attrGroupR5 = 
	new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903259, 2130903260, 2130903261, 2130903262, 2130903263, 2130903264, 2130903265, 2130903266, 2130903267, 2130903268, 2130903269, 2130903466, 2130903467, 2130903468, 2130903469, 2130903470, 2130903471, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903573, 2130903658, 2130903659, 2130903660, 2130903661, 2130903666, 2130903667, 2130903668, 2130903669, 2130904032, 2130904033, 2130904034, 2130904035, 2130904036, 2130904047, 2130904048, 2130904049, 2130904076, 2130904077, 2130904078, 2130904145, 2130904148, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904218, 2130904219, 2130904220 };

	/**
	 * 3 entries, slots 0 to 2.
	 */
	public static final int[] attrGroupF6 = 
	new int[] { 16842804, 2130903557, 2130903558 };
}
