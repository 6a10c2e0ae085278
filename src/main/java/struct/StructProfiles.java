package struct;

/**
 * One size of a profile family. A numeric value of zero and a null object value mean the size
 * does not have that value. Field names match the columns of the family tables.
 */
public class StructProfiles {
    public String name;
    public double h, hH, b, s, t, r, r1, r2, c, h2c, A, G, e, ex, ey, tana, w, v1, Ix, Sx, rx, Iy, Sy,
            ry, Iz, rz, In, Sn, rn, Xm, a1, rt, Aa, Ixa, Sxa, Ab, Ixb, Sxb, d, P;
    public double boltK1, boltDw, boltB1, boltB2, boltXb;
    public String boltDs, boltS, boltE, boltK, boltC;
}
