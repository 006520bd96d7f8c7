/*
 * Holds two kinds of public static data that work together: int arrays named styleableNN, built
 * once when the class is first initialized, and int fields named styleableNN_attrK that hold
 * positions inside those arrays. A caller reads an entry by indexing an array with its matching
 * field, as in styleable04[styleable04_attr27]. No methods read, write or check these values, and
 * nothing is declared final, so every field and every array element can be reassigned by any code
 * that sees the class, and all such code shares the change. The class is abstract and has only
 * static members, so no instance is needed to reach them. Field declarations are interleaved
 * across arrays, but each initializer is a constant, so declaration order changes no value.
 */
package unnamed;

// Styleable attribute arrays; each styleableNN_attrK field is the index of an attribute within the array styleableNN.
public abstract class ResourceIds
{
	/**
	 * The number after attr always equals the field's own value, so the name tells the position.
	 * Here 22 selects the 23rd entry of styleable04. That array has 28 entries, so 0 to 27 is its
	 * valid range. Because the field is not final, assigning to it moves every later lookup that
	 * goes through the name.
	 */
	public static int styleable04_attr22 = 22;
	public static int styleable10_attr12 = 12;
	public static int styleable20_attr4 = 4;
	public static int styleable35_attr1 = 1;
	public static int styleable39_attr10 = 10;
	public static int styleable54_attr20 = 20;
	public static int styleable76_attr49 = 49;
	public static int styleable04_attr23 = 23;
	public static int styleable10_attr13 = 13;
	public static int styleable20_attr5 = 5;
	public static int styleable35_attr2 = 2;
	public static int styleable54_attr21 = 21;
	/**
	 * With no initializer, Java gives this field its default of 0, the first position. styleable75
	 * has a single entry, so 0 is its only valid index, and styleable75[styleable75_attr0] yields
	 * 2130970344. Every other attr0 field below relies on the same default.
	 */
	public static int styleable75_attr0;
	public static int styleable76_attr50 = 50;
	public static int styleable04_attr24 = 24;
	public static int styleable10_attr14 = 14;
	public static int styleable20_attr6 = 6;
	public static int styleable35_attr3 = 3;
	/**
	 * styleable40 has 10 entries, and its fields attr0 through attr9 name every position in it. So
	 * any styleable40_attrK here stays in range as long as the array keeps its length.
	 */
	public static int styleable40_attr0;
	public static int styleable49_attr0;
	public static int styleable54_attr22 = 22;
	public static int styleable76_attr51 = 51;
	public static int styleable04_attr25 = 25;
	public static int styleable10_attr15 = 15;
	public static int styleable20_attr7 = 7;
	public static int styleable35_attr4 = 4;
	public static int styleable40_attr1 = 1;
	public static int styleable49_attr1 = 1;
	public static int styleable54_attr23 = 23;
	public static int styleable76_attr0;
	public static int styleable76_attr52 = 52;
	public static int styleable04_attr26 = 26;
	public static int styleable10_attr16 = 16;
	public static int styleable20_attr8 = 8;
	public static int styleable35_attr5 = 5;
	public static int styleable40_attr2 = 2;
	public static int styleable49_attr2 = 2;
	public static int styleable76_attr1 = 1;
	public static int styleable76_attr53 = 53;
	public static int styleable04_attr27 = 27;
	public static int styleable10_attr17 = 17;
	public static int styleable20_attr9 = 9;
	public static int styleable35_attr6 = 6;
	public static int styleable40_attr3 = 3;
	public static int styleable49_attr3 = 3;
	public static int styleable76_attr2 = 2;
	public static int styleable76_attr54 = 54;
	public static int styleable10_attr18 = 18;
	public static int styleable20_attr10 = 10;
	public static int styleable35_attr7 = 7;
	public static int styleable40_attr4 = 4;
	public static int styleable49_attr4 = 4;
	public static int styleable76_attr3 = 3;
	public static int styleable76_attr55 = 55;
	public static int styleable10_attr19 = 19;
	public static int styleable20_attr11 = 11;
	public static int styleable35_attr8 = 8;
	public static int styleable40_attr5 = 5;
	public static int styleable76_attr4 = 4;
	public static int styleable76_attr56 = 56;
	public static int styleable10_attr20 = 20;
	public static int styleable20_attr12 = 12;
	public static int styleable35_attr9 = 9;
	public static int styleable40_attr6 = 6;
	public static int styleable50_attr0;
	public static int styleable76_attr5 = 5;
	public static int styleable76_attr57 = 57;
	public static int styleable07_attr0;
	public static int styleable10_attr21 = 21;
	public static int styleable20_attr15 = 15;
	public static int styleable35_attr10 = 10;
	public static int styleable40_attr7 = 7;
	public static int styleable50_attr1 = 1;
	public static int styleable59_attr0;
	public static int styleable76_attr6 = 6;
	public static int styleable76_attr58 = 58;
	public static int styleable07_attr2 = 2;
	public static int styleable10_attr22 = 22;
	public static int styleable20_attr16 = 16;
	public static int styleable35_attr11 = 11;
	public static int styleable40_attr8 = 8;
	public static int styleable50_attr2 = 2;
	public static int styleable76_attr7 = 7;
	public static int styleable76_attr59 = 59;
	public static int styleable10_attr23 = 23;
	public static int styleable35_attr12 = 12;
	public static int styleable40_attr9 = 9;
	public static int styleable76_attr8 = 8;
	public static int styleable76_attr60 = 60;
	public static int styleable08_attr0;
	public static int styleable10_attr24 = 24;
	public static int styleable21_attr0;
	public static int styleable35_attr13 = 13;
	public static int styleable76_attr9 = 9;
	public static int styleable76_attr61 = 61;
	public static int styleable08_attr1 = 1;
	public static int styleable10_attr25 = 25;
	public static int styleable35_attr14 = 14;
	public static int styleable41_attr0;
	public static int styleable52_attr0;
	public static int styleable62_attr0;
	public static int styleable76_attr10 = 10;
	public static int styleable76_attr62 = 62;
	public static int styleable08_attr2 = 2;
	public static int styleable10_attr26 = 26;
	public static int styleable35_attr15 = 15;
	public static int styleable41_attr1 = 1;
	public static int styleable52_attr1 = 1;
	public static int styleable76_attr11 = 11;
	/**
	 * The styleable76 fields jump from attr62 to attr65, so positions 63 and 64 of that array have
	 * no named field here. The names that do exist still equal their values, so a lookup by name
	 * stays aligned with the array.
	 */
	public static int styleable76_attr65 = 65;
	public static int styleable08_attr3 = 3;
	public static int styleable10_attr27 = 27;
	public static int styleable35_attr16 = 16;
	public static int styleable41_attr2 = 2;
	public static int styleable52_attr2 = 2;
	public static int styleable76_attr12 = 12;
	public static int styleable76_attr66 = 66;
	public static int styleable08_attr4 = 4;
	public static int styleable10_attr28 = 28;
	public static int styleable24_attr0;
	public static int styleable35_attr17 = 17;
	public static int styleable41_attr3 = 3;
	/**
	 * styleable52 has 7 entries. Its fields are attr0, attr1, attr2, attr5 and attr6, so positions
	 * 3 and 4 are unnamed, and attr6 is the last valid index.
	 */
	public static int styleable52_attr5 = 5;
	public static int styleable76_attr13 = 13;
	public static int styleable76_attr67 = 67;
	public static int styleable08_attr5 = 5;
	public static int styleable10_attr29 = 29;
	public static int styleable24_attr1 = 1;
	public static int styleable35_attr18 = 18;
	public static int styleable41_attr4 = 4;
	public static int styleable52_attr6 = 6;
	public static int styleable65_attr0;
	public static int styleable76_attr14 = 14;
	public static int styleable76_attr68 = 68;
	public static int styleable08_attr6 = 6;
	public static int styleable10_attr30 = 30;
	public static int styleable24_attr2 = 2;
	public static int styleable35_attr19 = 19;
	public static int styleable41_attr5 = 5;
	public static int styleable65_attr1 = 1;
	public static int styleable76_attr15 = 15;
	public static int styleable76_attr69 = 69;
	public static int styleable08_attr7 = 7;
	public static int styleable10_attr31 = 31;
	public static int styleable24_attr3 = 3;
	public static int styleable35_attr20 = 20;
	public static int styleable41_attr6 = 6;
	public static int styleable53_attr0;
	public static int styleable65_attr2 = 2;
	public static int styleable76_attr16 = 16;
	public static int styleable76_attr70 = 70;
	public static int styleable08_attr8 = 8;
	public static int styleable10_attr32 = 32;
	public static int styleable24_attr4 = 4;
	public static int styleable35_attr21 = 21;
	public static int styleable41_attr7 = 7;
	public static int styleable53_attr1 = 1;
	public static int styleable65_attr3 = 3;
	public static int styleable76_attr17 = 17;
	public static int styleable76_attr71 = 71;
	public static int styleable08_attr9 = 9;
	public static int styleable10_attr33 = 33;
	public static int styleable24_attr5 = 5;
	public static int styleable35_attr22 = 22;
	public static int styleable41_attr8 = 8;
	public static int styleable53_attr2 = 2;
	public static int styleable65_attr4 = 4;
	public static int styleable76_attr18 = 18;
	public static int styleable76_attr72 = 72;
	public static int styleable08_attr10 = 10;
	public static int styleable10_attr34 = 34;
	public static int styleable24_attr6 = 6;
	public static int styleable35_attr23 = 23;
	/**
	 * styleable41 has 13 entries. Its fields run from attr0 to attr8 and then skip to attr11 and
	 * attr12, so attr12 is the final position and 9 and 10 are unnamed.
	 */
	public static int styleable41_attr11 = 11;
	public static int styleable53_attr3 = 3;
	public static int styleable65_attr5 = 5;
	public static int styleable76_attr19 = 19;
	public static int styleable76_attr73 = 73;
	public static int styleable08_attr11 = 11;
	public static int styleable10_attr35 = 35;
	public static int styleable24_attr7 = 7;
	/**
	 * styleable35 has 28 entries. Its named positions are 0 to 23 and 25 to 27, so index 24 has no
	 * field here and attr27 is the last valid index.
	 */
	public static int styleable35_attr25 = 25;
	public static int styleable41_attr12 = 12;
	public static int styleable53_attr4 = 4;
	public static int styleable65_attr6 = 6;
	public static int styleable76_attr20 = 20;
	/**
	 * 74 is the highest index declared anywhere in the class. It is the last slot of the 75-entry
	 * styleable76, so adding a field with value 75 or more would make the lookup throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int styleable76_attr74 = 74;
	public static int styleable08_attr12 = 12;
	public static int styleable10_attr36 = 36;
	public static int styleable24_attr8 = 8;
	public static int styleable35_attr26 = 26;
	public static int styleable53_attr5 = 5;
	public static int styleable65_attr7 = 7;
	public static int styleable76_attr21 = 21;
	public static int styleable08_attr13 = 13;
	public static int styleable10_attr37 = 37;
	public static int styleable35_attr27 = 27;
	public static int styleable42_attr0;
	public static int styleable53_attr6 = 6;
	public static int styleable65_attr8 = 8;
	public static int styleable76_attr22 = 22;
	public static int styleable77_attr0;
	public static int styleable08_attr14 = 14;
	public static int styleable10_attr38 = 38;
	public static int styleable25_attr0;
	public static int styleable42_attr1 = 1;
	public static int styleable53_attr7 = 7;
	public static int styleable65_attr9 = 9;
	public static int styleable76_attr23 = 23;
	public static int styleable77_attr1 = 1;
	public static int styleable08_attr15 = 15;
	public static int styleable10_attr39 = 39;
	public static int styleable25_attr1 = 1;
	public static int styleable36_attr0;
	public static int styleable42_attr2 = 2;
	public static int styleable53_attr8 = 8;
	public static int styleable76_attr24 = 24;
	public static int styleable77_attr2 = 2;
	public static int styleable08_attr16 = 16;
	/**
	 * styleable10 has 44 entries. Its fields skip from attr39 to attr41, leaving position 40
	 * unnamed, and attr43 addresses its final entry.
	 */
	public static int styleable10_attr41 = 41;
	public static int styleable25_attr2 = 2;
	public static int styleable36_attr1 = 1;
	public static int styleable42_attr3 = 3;
	public static int styleable53_attr9 = 9;
	public static int styleable76_attr25 = 25;
	public static int styleable08_attr17 = 17;
	public static int styleable10_attr42 = 42;
	public static int styleable36_attr2 = 2;
	public static int styleable42_attr4 = 4;
	public static int styleable53_attr10 = 10;
	/**
	 * The styleable67 fields start at attr2 and end at attr6. Its 8-entry array therefore has
	 * positions 0, 1 and 7 with no name here.
	 */
	public static int styleable67_attr2 = 2;
	public static int styleable76_attr26 = 26;
	public static int styleable04_attr0;
	public static int styleable08_attr18 = 18;
	public static int styleable10_attr43 = 43;
	public static int styleable36_attr3 = 3;
	public static int styleable42_attr6 = 6;
	public static int styleable53_attr11 = 11;
	public static int styleable67_attr3 = 3;
	public static int styleable76_attr27 = 27;
	public static int styleable04_attr1 = 1;
	public static int styleable08_attr19 = 19;
	public static int styleable36_attr4 = 4;
	public static int styleable42_attr7 = 7;
	public static int styleable67_attr4 = 4;
	public static int styleable76_attr28 = 28;
	public static int styleable04_attr2 = 2;
	public static int styleable08_attr20 = 20;
	public static int styleable36_attr5 = 5;
	public static int styleable42_attr8 = 8;
	public static int styleable54_attr0;
	public static int styleable67_attr5 = 5;
	public static int styleable76_attr29 = 29;
	public static int styleable04_attr3 = 3;
	public static int styleable08_attr21 = 21;
	public static int styleable36_attr6 = 6;
	public static int styleable42_attr9 = 9;
	public static int styleable54_attr1 = 1;
	public static int styleable67_attr6 = 6;
	public static int styleable76_attr30 = 30;
	public static int styleable04_attr4 = 4;
	public static int styleable08_attr22 = 22;
	public static int styleable13_attr0;
	public static int styleable36_attr7 = 7;
	public static int styleable42_attr10 = 10;
	public static int styleable54_attr2 = 2;
	public static int styleable76_attr31 = 31;
	public static int styleable04_attr5 = 5;
	public static int styleable08_attr23 = 23;
	public static int styleable13_attr1 = 1;
	public static int styleable42_attr11 = 11;
	public static int styleable54_attr3 = 3;
	public static int styleable76_attr32 = 32;
	public static int styleable04_attr6 = 6;
	public static int styleable08_attr24 = 24;
	public static int styleable32_attr0;
	public static int styleable37_attr0;
	public static int styleable54_attr4 = 4;
	public static int styleable76_attr33 = 33;
	public static int styleable04_attr7 = 7;
	/**
	 * styleable08 has 27 entries, so 26 is its last index. attr25 is not declared, so the fields
	 * jump from attr24 to attr26.
	 */
	public static int styleable08_attr26 = 26;
	public static int styleable14_attr0;
	public static int styleable32_attr1 = 1;
	public static int styleable37_attr1 = 1;
	public static int styleable54_attr5 = 5;
	public static int styleable70_attr0;
	public static int styleable76_attr34 = 34;
	public static int styleable04_attr8 = 8;
	public static int styleable14_attr1 = 1;
	public static int styleable32_attr2 = 2;
	public static int styleable44_attr0;
	public static int styleable54_attr6 = 6;
	public static int styleable70_attr1 = 1;
	public static int styleable76_attr35 = 35;
	public static int styleable04_attr9 = 9;
	public static int styleable09_attr0;
	public static int styleable14_attr2 = 2;
	public static int styleable32_attr3 = 3;
	public static int styleable38_attr0;
	public static int styleable44_attr1 = 1;
	public static int styleable54_attr7 = 7;
	public static int styleable70_attr2 = 2;
	public static int styleable76_attr36 = 36;
	public static int styleable04_attr10 = 10;
	public static int styleable32_attr4 = 4;
	/**
	 * styleable38 has 8 entries, but only positions 0, 2, 4 and 7 are named. attr7 reaches the
	 * final entry.
	 */
	public static int styleable38_attr2 = 2;
	public static int styleable44_attr2 = 2;
	public static int styleable54_attr8 = 8;
	public static int styleable70_attr3 = 3;
	public static int styleable76_attr37 = 37;
	public static int styleable04_attr11 = 11;
	public static int styleable10_attr0;
	public static int styleable38_attr4 = 4;
	public static int styleable44_attr3 = 3;
	public static int styleable54_attr9 = 9;
	public static int styleable70_attr4 = 4;
	public static int styleable76_attr38 = 38;
	public static int styleable04_attr12 = 12;
	public static int styleable10_attr1 = 1;
	public static int styleable38_attr7 = 7;
	public static int styleable54_attr10 = 10;
	public static int styleable70_attr5 = 5;
	public static int styleable76_attr39 = 39;
	public static int styleable04_attr13 = 13;
	public static int styleable10_attr3 = 3;
	public static int styleable34_attr0;
	public static int styleable45_attr0;
	public static int styleable54_attr11 = 11;
	public static int styleable70_attr6 = 6;
	public static int styleable76_attr40 = 40;
	public static int styleable04_attr14 = 14;
	public static int styleable10_attr4 = 4;
	public static int styleable34_attr1 = 1;
	public static int styleable39_attr1 = 1;
	public static int styleable45_attr1 = 1;
	public static int styleable54_attr12 = 12;
	public static int styleable70_attr7 = 7;
	public static int styleable76_attr41 = 41;
	public static int styleable04_attr15 = 15;
	public static int styleable10_attr5 = 5;
	public static int styleable19_attr0;
	public static int styleable34_attr2 = 2;
	public static int styleable39_attr2 = 2;
	public static int styleable45_attr2 = 2;
	public static int styleable54_attr13 = 13;
	public static int styleable70_attr8 = 8;
	public static int styleable76_attr42 = 42;
	public static int styleable04_attr16 = 16;
	public static int styleable10_attr6 = 6;
	public static int styleable19_attr1 = 1;
	public static int styleable34_attr3 = 3;
	public static int styleable39_attr3 = 3;
	public static int styleable54_attr14 = 14;
	public static int styleable70_attr9 = 9;
	public static int styleable76_attr43 = 43;
	public static int styleable04_attr17 = 17;
	public static int styleable10_attr7 = 7;
	public static int styleable34_attr4 = 4;
	public static int styleable39_attr4 = 4;
	public static int styleable46_attr0;
	public static int styleable54_attr15 = 15;
	public static int styleable76_attr44 = 44;
	public static int styleable04_attr18 = 18;
	public static int styleable10_attr8 = 8;
	public static int styleable20_attr0;
	public static int styleable34_attr5 = 5;
	public static int styleable39_attr5 = 5;
	public static int styleable46_attr1 = 1;
	public static int styleable54_attr16 = 16;
	public static int styleable71_attr0;
	public static int styleable76_attr45 = 45;
	public static int styleable04_attr19 = 19;
	public static int styleable10_attr9 = 9;
	public static int styleable20_attr1 = 1;
	public static int styleable34_attr6 = 6;
	public static int styleable39_attr7 = 7;
	public static int styleable54_attr17 = 17;
	public static int styleable76_attr46 = 46;
	public static int styleable04_attr20 = 20;
	public static int styleable10_attr10 = 10;
	public static int styleable20_attr2 = 2;
	public static int styleable39_attr8 = 8;
	public static int styleable47_attr0;
	public static int styleable54_attr18 = 18;
	public static int styleable76_attr47 = 47;
	public static int styleable04_attr21 = 21;
	public static int styleable10_attr11 = 11;
	public static int styleable20_attr3 = 3;
	public static int styleable35_attr0;
	public static int styleable39_attr9 = 9;
	public static int styleable47_attr1 = 1;
	public static int styleable54_attr19 = 19;
	public static int styleable76_attr48 = 48;
	/**
	 * Each array is a separate object created during class initialization, and its length fixes
	 * the range that its index fields may take. An index at or beyond the length throws
	 * ArrayIndexOutOfBoundsException when used. The positions named by the attr fields refer to
	 * the current order of entries, so inserting or removing an entry shifts every later position.
	 * Any such change must be matched by edits to the affected styleableNN_attrK values. This
	 * array has no index fields declared for it.
	 */
	public static int[] styleable01 = new int[]{16842964, 16843919, 16844096, 2130969150, 2130969206, 2130969558, 2130969559, 2130969560, 2130970205};
	public static int[] styleable02 = new int[]{2130970195, 2130970196, 2130970200, 2130970201};
	public static int[] styleable03 = new int[]{2130969549, 2130969550, 2130969551};
	/**
	 * styleable04 has 28 entries, and fields attr0 through attr27 name all of them. As a trace,
	 * styleable04_attr19 is 19, and counting from 0 gives 2130969368, the 20th entry. So
	 * styleable04[styleable04_attr19] returns that value.
	 */
	public static int[] styleable04 = new int[]{2130968658, 2130968673, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130969368, 2130969369, 2130969462, 2130969701, 2130969708, 2130969846, 2130969848, 2130970487, 2130970488};
	public static int[] styleable05 = new int[]{16843065, 2130969351, 2130969393, 2130969396, 2130969402, 2130969757, 2130970046, 2130970049, 2130970425, 2130970428, 2130970445, 2130970497, 2130970498, 2130970499, 2130970505, 2130970507, 2130970508, 2130970509};
	public static int[] styleable06 = new int[]{2130968625, 2130968681, 2130969150, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969355, 2130969714, 2130969825, 2130969867, 2130969869, 2130969870, 2130969962};
	public static int[] styleable07 = new int[]{16843072, 2130968992, 2130969422, 2130970021, 2130970032};
	public static int[] styleable08 = new int[]{16843039, 16843040, 16843840, 2130968681, 2130968711, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968722, 2130968723, 2130968724, 2130968725, 2130969327, 2130969634, 2130969635, 2130969636, 2130969867, 2130969869, 2130969870, 2130969874, 2130970021, 2130970032, 2130970045};
	public static int[] styleable09 = new int[]{2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846};
	/**
	 * As a trace, styleable10_attr12 is 12. Counting from index 0 (16842804) reaches 2130968866 at
	 * position 12. The same value can sit at different positions in different arrays.
	 * styleable10_attr39 and styleable10_attr40 select 2130970021 and 2130970032 here, while
	 * styleable46 holds those two values at 0 and 1. An index is meaningful only with its own
	 * array.
	 */
	public static int[] styleable10 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 16844144, 2130968857, 2130968858, 2130968862, 2130968863, 2130968866, 2130968867, 2130968868, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968881, 2130968882, 2130968883, 2130968885, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130969190, 2130969317, 2130969352, 2130969372, 2130969378, 2130969967, 2130970021, 2130970032, 2130970055, 2130970339, 2130970355};
	public static int[] styleable11 = new int[]{2130968856, 2130968877, 2130968878, 2130968879, 2130970018, 2130970079, 2130970081};
	public static int[] styleable12 = new int[]{2130969392, 2130969395, 2130969397, 2130969399, 2130969401};
	public static int[] styleable13 = new int[]{2130968900, 2130968903};
	public static int[] styleable14 = new int[]{2130968901, 2130969670, 2130970019};
	public static int[] styleable15 = new int[]{2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130969034, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969239, 2130969319, 2130969707, 2130969992, 2130969994, 2130970206, 2130970219, 2130970221, 2130970391, 2130970393, 2130970394, 2130970402, 2130970403, 2130970406, 2130970409};
	public static int[] styleable16 = new int[]{2130969474, 2130969475};
	public static int[] styleable17 = new int[]{2130968681, 2130969867, 2130969874};
	public static int[] styleable18 = new int[]{2130968915, 2130969150, 2130969229, 2130969230, 2130969352, 2130970055, 2130970070};
	public static int[] styleable19 = new int[]{2130968712, 2130968713};
	/**
	 * styleable20 has 17 entries. Its fields cover 0 through 12 and then 15 and 16, so positions
	 * 13 and 14 are unnamed, and attr16 is the last valid index.
	 */
	public static int[] styleable20 = new int[]{16842766, 2130968681, 2130968682, 2130968730, 2130969150, 2130969190, 2130969247, 2130969248, 2130969352, 2130969370, 2130969703, 2130969931, 2130969967, 2130970021, 2130970032, 2130970055, 2130970479};
	/**
	 * styleable21 holds one value, 2130968712, which is also the first entry of styleable19. Both
	 * styleable21_attr0 and styleable19_attr0 default to 0, so each selects that same value, but
	 * from its own array.
	 */
	public static int[] styleable21 = new int[]{2130968712};
	public static int[] styleable22 = new int[]{2130968681, 2130969632, 2130969634, 2130969635, 2130969636};
	public static int[] styleable23 = new int[]{2130969365, 2130969565};
	public static int[] styleable24 = new int[]{2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305};
	public static int[] styleable25 = new int[]{16843017, 16843264, 2130969321};
	public static int[] styleable26 = new int[]{2130969632, 2130969634, 2130969635, 2130969636, 2130969867, 2130969869, 2130969870, 2130969872, 2130969874};
	public static int[] styleable27 = new int[]{2130969391, 2130969398, 2130970441, 2130970443, 2130970444};
	public static int[] styleable28 = new int[]{2130970233};
	public static int[] styleable29 = new int[]{2130970202};
	public static int[] styleable30 = new int[]{2130969755, 2130969932};
	public static int[] styleable31 = new int[]{2130969001, 2130969002, 2130969017, 2130969396, 2130969401, 2130969757, 2130970049};
	public static int[] styleable32 = new int[]{2130968674, 2130968675, 2130968676, 2130968677, 2130968681};
	public static int[] styleable33 = new int[]{2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642};
	public static int[] styleable34 = new int[]{16843296, 16843916, 2130969138, 2130970074, 2130970075, 2130970076, 2130970077};
	/**
	 * The fields for this array have names and values that match one to one, with position 24 left
	 * out. Reordering its 28 entries would therefore need up to 27 field edits to keep lookups
	 * correct.
	 */
	public static int[] styleable35 = new int[]{16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968681, 2130968682, 2130969046, 2130969150, 2130969371, 2130969373, 2130969375, 2130969376, 2130969379, 2130969380, 2130969856, 2130969967, 2130970007, 2130970008, 2130970009, 2130970010, 2130970021, 2130970032, 2130970209, 2130970210, 2130970408};
	public static int[] styleable36 = new int[]{16842766, 16843027, 2130968763, 2130969407, 2130969859, 2130969863, 2130970021, 2130970032};
	/**
	 * styleable37 and styleable58 hold the same two values but are distinct array objects.
	 * Assigning styleable37[0] leaves styleable58[0] unchanged. Only styleable37 has index fields,
	 * attr0 and attr1.
	 */
	public static int[] styleable37 = new int[]{2130969547, 2130969548};
	public static int[] styleable38 = new int[]{16842766, 16843027, 2130968855, 2130969407, 2130970018, 2130970021, 2130970032, 2130970081};
	/**
	 * styleable39 has 11 entries. Its fields name positions 1 to 5 and 7 to 10, so positions 0 and
	 * 6 have no field here.
	 */
	public static int[] styleable39 = new int[]{16843277, 2130968681, 2130969076, 2130969077, 2130969078, 2130969079, 2130969832, 2130969945, 2130970576, 2130970577, 2130970578};
	public static int[] styleable40 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969419, 2130969433, 2130969434, 2130969441, 2130969442, 2130969447};
	public static int[] styleable41 = new int[]{16843237, 2130968831, 2130968857, 2130968859, 2130968860, 2130968861, 2130968862, 2130969967, 2130970021, 2130970032, 2130970197, 2130970209, 2130970210};
	/**
	 * styleable42 has 12 entries. Fields attr0 to attr4 and attr6 to attr11 name all of them
	 * except position 5.
	 */
	public static int[] styleable42 = new int[]{16843015, 2130968756, 2130968758, 2130968760, 2130968761, 2130968766, 2130968847, 2130968864, 2130969194, 2130969201, 2130969967, 2130970481};
	public static int[] styleable43 = new int[]{2130970198, 2130970199};
	public static int[] styleable44 = new int[]{2130969107, 2130969112, 2130969113, 2130969115, 2130969464};
	public static int[] styleable45 = new int[]{2130968766, 2130969967, 2130970481};
	public static int[] styleable46 = new int[]{2130970021, 2130970032};
	public static int[] styleable47 = new int[]{2130969073, 2130970208};
	public static int[] styleable48 = new int[]{2130970365, 2130970366, 2130970367, 2130970368, 2130970430, 2130970431, 2130970432};
	public static int[] styleable49 = new int[]{16843958, 16844144, 16844159, 2130969317, 2130969564};
	public static int[] styleable50 = new int[]{16842804, 16844159, 2130969564};
	public static int[] styleable51 = new int[]{2130968681, 2130968902, 2130969453};
	public static int[] styleable52 = new int[]{2130969605, 2130969607, 2130969825, 2130970021, 2130970032, 2130970220, 2130970392};
	/**
	 * styleable53 has 12 entries, and fields attr0 through attr11 name every one of them. attr11
	 * is its final position.
	 */
	public static int[] styleable53 = new int[]{16843093, 16843097, 16843173, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969214, 2130969228, 2130969633, 2130970021};
	/**
	 * styleable54 has 24 entries, with fields attr0 through attr23 covering all of them. attr23 is
	 * the last valid index.
	 */
	public static int[] styleable54 = new int[]{2130968617, 2130968681, 2130969150, 2130969366, 2130969367, 2130969374, 2130969417, 2130969418, 2130969420, 2130969423, 2130969425, 2130969426, 2130969430, 2130969431, 2130969432, 2130969444, 2130969445, 2130969446, 2130969447, 2130969457, 2130969458, 2130969461, 2130969711, 2130969713};
	public static int[] styleable55 = new int[]{2130968914, 2130969026, 2130969206, 2130969213, 2130969215, 2130969216, 2130969344, 2130969345, 2130969428, 2130969440, 2130969715, 2130969867, 2130969872, 2130969874, 2130969995, 2130970021, 2130970032, 2130970217};
	public static int[] styleable56 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968733, 2130969112, 2130969113, 2130969136, 2130969150, 2130969186, 2130969344, 2130969418, 2130969421, 2130969424, 2130969425, 2130969426, 2130969427, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969443, 2130969445, 2130969447, 2130969448, 2130969713, 2130970021, 2130970032, 2130970191, 2130970213, 2130970214, 2130970215, 2130970216, 2130970419};
	public static int[] styleable57 = new int[]{2130969859};
	public static int[] styleable58 = new int[]{2130969547, 2130969548};
	public static int[] styleable59 = new int[]{2130969670};
	public static int[] styleable60 = new int[]{2130969760, 2130970486};
	public static int[] styleable61 = new int[]{2130969408};
	public static int[] styleable62 = new int[]{2130968721};
	public static int[] styleable63 = new int[]{16842804, 16843039, 16843087, 16843088, 2130968623, 2130968681, 2130969081, 2130969084, 2130969150, 2130969187, 2130969320, 2130969353, 2130969558, 2130969559, 2130969825, 2130970192, 2130970209, 2130970210, 2130970335, 2130970390};
	public static int[] styleable64 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968644, 2130968645, 2130968662, 2130968670, 2130968681, 2130968904, 2130968991, 2130969000, 2130969083, 2130969117, 2130969328, 2130969344, 2130969353, 2130969381, 2130969466, 2130969941, 2130969942, 2130970001, 2130970002, 2130970003, 2130970218, 2130970228, 2130970480, 2130970495};
	public static int[] styleable65 = new int[]{2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051};
	public static int[] styleable66 = new int[]{2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130970021, 2130970032, 2130970209, 2130970210};
	public static int[] styleable67 = new int[]{16843039, 16843040, 16843840, 2130968681, 2130968714, 2130969040, 2130970021, 2130970032};
	public static int[] styleable68 = new int[]{16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968848, 2130969035, 2130969342, 2130969343, 2130969456, 2130969459, 2130969761, 2130970362, 2130970363, 2130970364, 2130970369, 2130970370, 2130970371, 2130970375, 2130970376, 2130970377, 2130970378, 2130970379, 2130970383, 2130970384, 2130970385, 2130970386, 2130970425, 2130970426, 2130970427, 2130970429, 2130970433, 2130970434, 2130970435, 2130970436, 2130970437, 2130970438, 2130970439, 2130970440, 2130970442, 2130970444};
	public static int[] styleable69 = new int[]{2130970084, 2130970085, 2130970086, 2130970087};
	/**
	 * styleable70 has 10 entries, and fields attr0 through attr9 name each position. So, for
	 * example, styleable70_attr4 selects 2130968681.
	 */
	public static int[] styleable70 = new int[]{16843039, 2130968615, 2130968648, 2130968678, 2130968681, 2130968682, 2130969150, 2130969699, 2130970021, 2130970032};
	public static int[] styleable71 = new int[]{2130970551};
	public static int[] styleable72 = new int[]{2130970481};
	public static int[] styleable73 = new int[]{16842754, 16842994, 16843087};
	public static int[] styleable74 = new int[]{2130970242, 2130970243, 2130970244, 2130970245, 2130970246, 2130970247, 2130970248, 2130970249, 2130970250, 2130970251, 2130970252, 2130970253, 2130970254, 2130970255, 2130970256, 2130970257, 2130970258, 2130970259, 2130970260, 2130970261, 2130970262, 2130970263, 2130970265, 2130970266, 2130970268, 2130970269, 2130970270};
	public static int[] styleable75 = new int[]{2130970344};
	/**
	 * This is the largest array, with 75 entries. Its fields name positions 0 to 62 and 65 to 74.
	 * Many of its values also appear in other arrays, so a styleable76 index must not be reused
	 * against a different array.
	 */
	public static int[] styleable76 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969060, 2130969061, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969212, 2130969347, 2130969348, 2130969349, 2130969350, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969898, 2130969899, 2130969900, 2130969927, 2130969928, 2130969929, 2130970021, 2130970032, 2130970184, 2130970185, 2130970186, 2130970187, 2130970188, 2130970189, 2130970190, 2130970225, 2130970226, 2130970227};
	public static int[] styleable77 = new int[]{16842804, 2130969188, 2130969189};
	/**
	 * This is the last array declared. No styleable78_attrK field exists, so none of its 9
	 * positions is named in this class.
	 */
	public static int[] styleable78 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968681, 2130970054};

}
