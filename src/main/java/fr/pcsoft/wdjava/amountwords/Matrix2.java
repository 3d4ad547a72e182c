/*
 * A growable dense matrix of doubles. Its arithmetic returns new two-dimensional arrays and leaves
 * the receiver unchanged. Writes go through setElement, which widens the backing array with
 * headroom before storing. Reads, formatting and arithmetic see only the logical rowCount by
 * colCount region. Determinants use closed forms for 1x1 and 2x2 and LU decomposition with partial
 * pivoting otherwise, and inverse combines a determinant with cofactors and a transpose. Failing
 * operations record a numeric code in errorCode, which getErrorMessage maps to a message text, and
 * most also throw or return null or false.
 */
package fr.pcsoft.wdjava.amountwords;

import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

import java.security.InvalidParameterException;
import java.util.Arrays;

/**
 * The backing array may be larger than the logical size; the code relies on rowCount <=
 * data.length, colCount <= the row length, and every row having the same length.
 */
public class Matrix2
    implements Cloneable
{

    /**
     * Returns the transposed cofactor matrix scaled by 1/det; for [[4,7],[2,6]] det is 10,
     * cofactors are [[6,-2],[-7,4]], and the transpose [[6,-7],[-2,4]] scaled by 0.1 gives
     * [[0.6,-0.7],[-0.2,0.4]].
     */
    public double[][] inverse()
    {
        double det;
        double invdet;
        double ainv[][];
        double b[][];
        det = determinant();
        // Only an exact zero counts as singular; the caller then gets null and ERROR_SINGULAR.
        if(det == 0.0D)
        {
            errorCode = ERROR_SINGULAR;
            return null;
        }
        // For a 1x1 matrix each minor is 0x0, whose determinant falls through to luDeterminant and
        // comes out as 1, so the inverse is [[1/a]].
        b = cofactors();
        ainv = transposeOf(b, rowCount, colCount);
        invdet = 1.0D / det;
        for(int r = 0; r < rowCount; r++)
        {
            for(int c = 0; c < colCount; c++)
                ainv[r][c] *= invdet;

        }

        return ainv;
    }

    // Grows the storage so that it holds at least minRows x minCols; with growRows the allocation gets extra headroom.
    private boolean ensureCapacity(int minRows, int minCols, boolean growRows)
    {
        try
        {
            int newCols;
            // First allocation: with growRows both dimensions get about 50% headroom with a floor
            // of MIN_CAPACITY; minRows 3 and minCols 4 give max(5, 5)=5 rows by max(5, 7)=7
            // columns, while the logical size becomes 3 by 4.
            if(data == null)
            {
                int allocRows = 0;
                if(growRows)
                    allocRows = Math.max(MIN_CAPACITY, minRows * 3 / 2 + 1);
                else
                    allocRows = minRows;
                newCols = minCols;
                if(growRows)
                    newCols = Math.max(MIN_CAPACITY, minCols * 3 / 2 + 1);
                data = new double[allocRows][newCols];
                rowCount = minRows;
                colCount = minCols;
                return true;
            }
            // Columns are widened before rows are added, so new rows created below take the
            // already widened row length and all rows keep the same width.
            if(minCols > colCount)
            {
                colCount = minCols;
                newCols = data.length;
                // Rows are reallocated only when the requested width exceeds the allocated width;
                // otherwise spare columns are simply taken into the logical size.
                if(newCols > 0 && minCols > data[0].length)
                {
                    int allocCols = growRows ? Math.max(MIN_CAPACITY, minCols * 3 / 2 + 1) : minCols;
                    for(int r = 0; r < data.length; r++)
                    {
                        double newRow[] = new double[allocCols];
                        // Copies the whole old row, including unused headroom, into the wider row.
                        System.arraycopy(data[r], 0, newRow, 0, data[r].length);
                        data[r] = newRow;
                    }

                }
            }
            if(minRows > rowCount)
            {
                rowCount = minRows;
                // New row arrays get the current row width, and the existing row arrays are
                // carried over by reference.
                if(minRows > data.length)
                {
                    int allocRows = growRows ? Math.max(MIN_CAPACITY, minRows * 3 / 2 + 1) : minRows;
                    double newData[][] = new double[allocRows][data[0].length];
                    System.arraycopy(data, 0, newData, 0, data.length);
                    data = newData;
                }
            }
        }
        catch(OutOfMemoryError e)
        {
            errorCode = ERROR_MEMORY;
            return false;
        }
        return true;
    }

    /**
     * Builds the (rows-1) by (cols-1) minor of m without excludeRow and excludeCol, copying each
     * kept row in two pieces: the part left of the excluded column, then the part right of it
     * shifted one place left. For a 3x3 m excluding (1,1), row 0 gives m[0][0] then m[0][2].
     */
    private static double[][] subMatrix(double m[][], int rows, int cols, int excludeRow, int excludeCol)
    {
        double newm[][] = new double[rows - 1][cols - 1];
        int r = 0;
        for(int j = 0; j < rows; j++)
                if(j != excludeRow)
                {
                    // With excludeCol 0 there is no left part, and with the last column there is
                    // no right part, so the matching copy is skipped.
                    if(excludeCol > 0)
                        try
                        {
                            System.arraycopy(m[j], 0, newm[r], 0, excludeCol);
                        }
                    catch(InvalidParameterException e)
                        {
                            throw e;
                        }
                    if(excludeCol < cols - 1)
                        try
                        {
                            System.arraycopy(m[j], excludeCol + 1, newm[r], excludeCol, (cols - excludeCol) - 1);
                        }
                    catch(InvalidParameterException e)
                        {
                            throw e;
                        }
                    r++;
                }

        return newm;
    }

    /**
     * Factors lum in place into combined lower and upper triangular parts with row swaps, then
     * returns the product of the diagonal times the swap sign; lum is overwritten, which is why
     * determinant passes a copy.
     */
    private double luDeterminant(double lum[][], int rows, int cols)
    {
        if(rows != cols)
        {
            errorCode = ERROR_DIMENSION;
            throw new InvalidParameterException(MessageBundles.normalizeKey(MESSAGES[2]));
        }
        int pivsign = 1;
        int piv[] = new int[rows];
        for(int i = 0; i < rows; i++)
            piv[i] = i;

        double luColj[] = new double[rows];
        for(int j = 0; j < cols; j++)
        {
            // Column j is loaded into luColj; each entry k is then reduced by the dot product of
            // row k's finished left part with the already reduced entries above it, and written
            // back into lum.
            for(int z = 0; z < rows; z++)
                try
                    {
                        luColj[z] = lum[z][j];
                    }
                catch(InvalidParameterException e)
                    {
                        throw e;
                    }
            for(int k = 0; k < rows; k++)
                {
                double luRow[] = lum[k];
                double s = 0.0D;
                int m = Math.min(k, j);
                for(int c = 0; c < m; c++)
                    s += luRow[c] * luColj[c];

                luColj[k] -= s;
                luRow[j] = luColj[k];
                }

            // Partial pivoting: picks the row at or below j with the largest absolute value in
            // column j, so the divisions below do not use a small pivot when a larger one exists.
            int p = j;
            for(int i = j + 1; i < rows; i++)
                try
                    {
                        if(Math.abs(luColj[i]) > Math.abs(luColj[p]))
                            p = i;
                    }
                catch(InvalidParameterException e)
                    {
                        throw e;
                    }

            // Whole rows are swapped, which also reorders the factors already stored left of j;
            // each swap flips pivsign because exchanging two rows negates the determinant.
            if(p != j)
                {
                    for(int k = 0; k < cols; k++)
                    {
                        double t = lum[p][k];
                        lum[p][k] = lum[j][k];
                        lum[j][k] = t;
                    }

                int k = piv[p];
                piv[p] = piv[j];
                piv[j] = k;
                pivsign = -pivsign;
                }
            try
                {
                // A zero pivot leaves the column undivided; that diagonal entry stays 0, so the
                // product below gives a determinant of 0.
                if(j < rows && lum[j][j] != 0.0D)
                        for(int i = j + 1; i < rows; i++)
                        lum[i][j] /= lum[j][j];

                    
                }
            catch(InvalidParameterException e)
                {
                throw e;
                }
        }

        // Example: [[0,1,0],[1,0,0],[0,0,1]] needs one swap in column 0, so pivsign is -1, the
        // diagonal becomes 1,1,1 and the result is -1.
        double det = pivsign;
        for(int j = 0; j < cols; j++)
            det *= lum[j][j];

        return det;
    }

    /**
     * 2x2 uses ad - bc, so [[1,2],[3,4]] gives 4 - 6 = -2; 1x1 returns its only element; any other
     * square size, including 0x0, goes to luDeterminant. A non-square or null array records
     * ERROR_DIMENSION and throws.
     */
    private double computeDeterminant(double m[][], int rows, int cols)
        throws InvalidParameterException
    {
        if(rows != cols || m == null)
        {
            errorCode = ERROR_DIMENSION;
            throw new InvalidParameterException(MessageBundles.normalizeKey(MESSAGES[2]));
        }
        switch(rows)
        {
        case 2:
            return m[0][0] * m[1][1] - m[0][1] * m[1][0];

        case 1:
            try
                {
                    return m[0][0];
                }
            catch(InvalidParameterException e)
                {
                    throw e;
                }

        default:
            return luDeterminant(m, rows, cols);
        }
    }

    /**
     * Writes into storage already sized by ensureCapacity; only upper bounds are checked here
     * because setElement rejects negative indices first.
     */
    private void storeElement(double value, int row, int col)
    {
        try
        {
            if(data == null || row >= rowCount || col >= colCount)
            {
                errorCode = ERROR_INDEX;
                throw new ArrayIndexOutOfBoundsException();
            }
            data[row][col] = value;
        }
        catch(InvalidParameterException e)
        {
            throw e;
        }
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 5 and returns the
     * interned string.
     */
    private static String decode(char src[])
    {
        int len = src.length;
        for(int c = 0; len > c; c++)
        {
            switch(c % 5)
            {
            case 0: // '\0'
                int k = src[c] ^ 0x3a;
                src[c] = (char)k;
                break;

            case 1: // '\001'
                int l = src[c] ^ 0x56;
                src[c] = (char)l;
                break;

            case 2: // '\002'
                int i1 = src[c] ^ 0x79;
                src[c] = (char)i1;
                break;

            case 3: // '\003'
                int j1 = src[c] ^ 0x6;
                src[c] = (char)j1;
                break;

            default:
                int k1 = src[c] ^ 0x53;
                src[c] = (char)k1;
                break;
            }
        }

        return (new String(src)).intern();
    }

    private static char[] toChars(String s)
    {
        char chars[] = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 0x53;
        return chars;
    }

    /**
     * Bounds are checked against the logical size, not the allocated storage, so headroom cells
     * cannot be read.
     */
    public double get(int row, int col)
    {
        try
        {
            if(data == null || row >= rowCount || col >= colCount)
            {
                errorCode = ERROR_INDEX;
                throw new ArrayIndexOutOfBoundsException();
            }
            return data[row][col];
        }
        catch(InvalidParameterException e)
        {
            throw e;
        }
    }

    public final int getRowCount()
    {
        return rowCount;
    }

    /**
     * Returns a copy under a new label with errorCode cleared; the receiver keeps its label and
     * error code.
     */
    public Matrix2 withLabel(String label)
        throws CloneNotSupportedException
    {
        // clone copies each row array, so later writes to either matrix do not affect the other.
        Matrix2 copy = (Matrix2)clone();
        copy.label = label;
        copy.errorCode = 0;
        return copy;
    }

    /**
     * Joins column col down all logical rows with tabs; an empty format uses the default double
     * text, and any other format goes to ValueFormatter. An out-of-range column from get becomes
     * InvalidParameterException with ERROR_INDEX, and with zero rows the result is an empty
     * string.
     */
    public String formatColumn(int col, String format)
        throws InvalidParameterException
    {
        StringBuffer sb = new StringBuffer();
        for(int j = 0; j < rowCount; j++)
        {
            if(j > 0)
                sb.append("\t");
            try
                {
                    if(format.equals(""))
                        sb.append(get(j, col));
                    else
                        sb.append(ValueFormatter.format(get(j, col), format));
                }
            catch(ArrayIndexOutOfBoundsException e)
                {
                errorCode = ERROR_INDEX;
                throw new InvalidParameterException(MessageBundles.normalizeKey(MESSAGES[1]));
                }
        }

        return sb.toString();
    }

    /**
     * Changes every cell of the logical region in place; an operation code other than OP_ADD or
     * OP_MULTIPLY, or a matrix with no storage, leaves the data unchanged.
     */
    public void applyScalar(int operation, double value)
    {
        if(data == null)
            return;
        for(int j = 0; j < rowCount; j++)
        {
            for(int k = 0; k < colCount; k++)
            {
                switch(operation)
                {
                case OP_ADD:
                    data[j][k] += value;
                    break;

                case OP_MULTIPLY:
                    data[j][k] *= value;
                    break;
                }
            }

        }

    }

    /**
     * Writing past the current size grows the matrix first, so setting (2,3) on an empty matrix
     * makes it 3 by 4 with all other cells 0. Returns false, with ERROR_MEMORY recorded, when
     * growth runs out of memory.
     */
    public boolean setElement(double value, int row, int col)
        throws InvalidParameterException
    {
        // Negative indices are rejected before any growth, so storage is not touched for them.
        if(row < 0 || col < 0)
        {
            errorCode = ERROR_INDEX;
            throw new InvalidParameterException(MessageBundles.getArgString(MESSAGES[0], String.valueOf(row), ""));
        }
        int needRows = row + 1;
        int needCols = col + 1;
        try
        {
            boolean ok = ensureCapacity(needRows, needCols, true);
            if(ok)
                storeElement(value, row, col);
            return ok;
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            errorCode = ERROR_INDEX;
            throw new InvalidParameterException(MessageBundles.normalizeKey(MESSAGES[1]));
        }
        catch(InvalidParameterException e)
        {
            throw e;
        }
    }

    /**
     * Row-by-column product into a new array: a 2x3 times a 3x4 gives a 2x4 array. A dimension
     * mismatch throws, while running out of memory or an index failure inside other.get returns
     * null with the matching error code.
     */
    public double[][] multiply(Matrix2 other)
        throws InvalidParameterException
    {
        try
        {
            if(colCount != other.getRowCount())
            {
                errorCode = ERROR_DIMENSION;
                throw new InvalidParameterException(MessageBundles.normalizeKey(MESSAGES[2]));
            }
        }
        catch(OutOfMemoryError e)
        {
            throw e;
        }
        double product[][] = null;
        try
        {
            product = new double[rowCount][other.getColCount()];
            for(int r = 0; r < rowCount; r++)
            {
                for(int col = 0; col < other.getColCount(); col++)
                {
                    double currentValue = 0.0D;
                    for(int sr = 0; sr < colCount; sr++)
                        currentValue += data[r][sr] * other.get(sr, col);

                    product[r][col] = currentValue;
                }

            }

        }
        catch(OutOfMemoryError e)
        {
            errorCode = ERROR_MEMORY;
            return null;
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            errorCode = ERROR_INDEX;
            return null;
        }
        return product;
    }

    /**
     * Uses the caller's rows and cols as the logical size, so headroom in m is ignored; element
     * (r, c) of the cols by rows result is m[c][r].
     */
    public double[][] transposeOf(double m[][], int rows, int cols)
    {
        double transposed[][] = new double[cols][rows];
        for(int r = 0; r < cols; r++)
        {
            for(int c = 0; c < rows; c++)
                try
                    {
                        transposed[r][c] = m[c][r];
                    }
                catch(InvalidParameterException e)
                    {
                        throw e;
                    }

        }

        return transposed;
    }

    /**
     * Like formatColumn, but across the columns of one row; an invalid row becomes
     * InvalidParameterException with ERROR_INDEX, and with zero columns the result is an empty
     * string.
     */
    public String formatRow(int row, String format)
        throws InvalidParameterException
    {
        StringBuffer sb = new StringBuffer();
        for(int j = 0; j < colCount; j++)
        {
            if(j > 0)
                sb.append("\t");
            try
                {
                    if(format.equals(""))
                        sb.append(get(row, j));
                    else
                        sb.append(ValueFormatter.format(get(row, j), format));
                }
            catch(ArrayIndexOutOfBoundsException e)
                {
                errorCode = ERROR_INDEX;
                throw new InvalidParameterException(MessageBundles.normalizeKey(MESSAGES[1]));
                }
        }

        return sb.toString();
    }

    public boolean reset(double fillValue, int rows, int cols)
    {
        try
        {
            // Reuse the current storage when it is already large enough, otherwise allocate exactly rows x cols.
            if(data != null && rows <= data.length && (data.length == 0 || cols <= data[0].length))
            {
                // Zeroing the counts first makes ensureCapacity set them to exactly rows and cols,
                // so the logical size can shrink here as well as grow.
                rowCount = colCount = 0;
                boolean ok = ensureCapacity(rows, cols, false);
                if(!ok)
                    return false;
                // Only the new logical region is filled.
                for(int r = 0; r < rowCount; r++)
                    Arrays.fill(data[r], 0, colCount, fillValue);

            } else
            {
                rowCount = rows;
                colCount = cols;
                data = new double[rows][cols];
                // A fresh array already holds zeros, so no fill is needed for 0.
                if(fillValue != 0.0D)
                    for(int r = 0; r < data.length; r++)
                        Arrays.fill(data[r], fillValue);

            }
        }
        catch(OutOfMemoryError e)
        {
            errorCode = ERROR_MEMORY;
            return false;
        }
        return true;
    }

    /**
     * Element-wise sum into a new array; both matrices must have the same logical size, or
     * ERROR_DIMENSION is recorded and an exception thrown.
     */
    public double[][] add(Matrix2 other)
        throws InvalidParameterException
    {
        int resultRows = other.getRowCount();
        int resultCols = other.getColCount();
        try
        {
            if(rowCount != other.getRowCount() || colCount != other.getColCount())
            {
                errorCode = ERROR_DIMENSION;
                throw new InvalidParameterException(MessageBundles.normalizeKey(MESSAGES[2]));
            }
        }
        catch(OutOfMemoryError e)
        {
            throw e;
        }
        double sum[][] = null;
        try
        {
            sum = new double[resultRows][resultCols];
            for(int r = 0; r < resultRows; r++)
            {
                for(int c = 0; c < resultCols; c++)
                    try
                        {
                            sum[r][c] = data[r][c] + other.get(r, c);
                        }
                    catch(OutOfMemoryError e2)
                        {
                            throw e2;
                        }

            }

        }
        catch(OutOfMemoryError e)
        {
            errorCode = ERROR_MEMORY;
            return null;
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            errorCode = ERROR_INDEX;
            return null;
        }
        return sum;
    }

    /**
     * Above 2x2 the logical region is copied because luDeterminant overwrites and reorders its
     * input; for 1x1 and 2x2 computeDeterminant only reads, so the live storage is passed. A
     * non-square matrix records ERROR_DIMENSION and throws.
     */
    public double determinant()
        throws InvalidParameterException
    {
        double lum[][];
        if(rowCount > 2)
        {
            lum = new double[rowCount][colCount];
            try
            {
                for(int k = 0; k < rowCount; k++)
                    System.arraycopy(data[k], 0, lum[k], 0, colCount);

            }
            catch(InvalidParameterException e)
            {
                throw e;
            }
        } else
        {
            lum = data;
        }
        return computeDeterminant(lum, rowCount, colCount);
    }

    @Override
    protected Object clone()
        throws CloneNotSupportedException
    {
        // The copy has exactly rowCount rows, each a full copy of the original row, including any
        // column headroom; spare rows beyond rowCount are not carried over.
        Matrix2 copy = (Matrix2)super.clone();
        copy.data = new double[rowCount][0];
        for(int r = 0; r < rowCount; r++)
            copy.data[r] = data[r].clone();

        return copy;
    }

    public final int getErrorCode()
    {
        return errorCode;
    }

    /**
     * ERROR_SINGULAR and 0 have no case here and yield an empty string.
     */
    public String getErrorMessage()
    {
        switch(errorCode)
        {
        case ERROR_INDEX:
            return MessageBundles.normalizeKey(MESSAGES[1]);

        case ERROR_DIMENSION:
            return MessageBundles.normalizeKey(MESSAGES[2]);

        case ERROR_MEMORY:
            return MessageBundles.normalizeKey(MESSAGES[3]);
        }
        return "";
    }

    /**
     * Drops storage and label but keeps errorCode; the next setElement allocates storage afresh.
     */
    public void clear()
    {
        label = null;
        data = null;
        rowCount = colCount = 0;
    }

    /**
     * Entry (r, c) is the determinant of the minor without row r and column c, negated when r + c
     * is odd. A non-square matrix gives non-square minors, so computeDeterminant throws a
     * dimension error.
     */
    public double[][] cofactors()
    {
        double cm[][] = new double[rowCount][colCount];
        for(int r = 0; r < rowCount; r++)
        {
            for(int c = 0; c < colCount; c++)
            {
                double sub[][] = subMatrix(data, rowCount, colCount, r, c);
                if((r + c) % 2 == 0)
                    try
                    {
                        cm[r][c] = computeDeterminant(sub, rowCount - 1, colCount - 1);
                    }
                    catch(InvalidParameterException e)
                    {
                        throw e;
                    }
                else
                    cm[r][c] = computeDeterminant(sub, rowCount - 1, colCount - 1) * -1D;
            }

        }

        return cm;
    }

    public String getLabel()
    {
        return label;
    }

    public final int getColCount()
    {
        return colCount;
    }

    /**
     * Returns a transposed copy of the logical region.
     */
    public double[][] transpose()
    {
        return transposeOf(data, rowCount, colCount);
    }

    /**
     * Starts with no storage; setElement or reset allocates it.
     */
    public Matrix2(String label)
    {
        this.label = "";
        rowCount = 0;
        colCount = 0;
        data = null;
        errorCode = 0;
        this.label = label;
    }

    /**
     * The given array becomes the backing storage, so changes through either reference show in the
     * other, and the counts are taken as the logical size without checking them against the array.
     */
    public Matrix2(String label, int rowCount, int colCount, double matrix[][])
    {
        this.label = "";
        this.rowCount = 0;
        this.colCount = 0;
        data = null;
        errorCode = 0;
        this.label = label;
        this.rowCount = rowCount;
        this.colCount = colCount;
        this.data = matrix;
    }

    private transient String label;
    private int rowCount;
    private int colCount;
    /**
     * Backing storage; null until first allocation, and it may be larger than rowCount by
     * colCount.
     */
    private double data[][];
    /**
     * Last failure code, set by failing operations and not cleared by successful ones; only the
     * constructors and withLabel reset it.
     */
    private transient int errorCode;
    /**
     * Operation codes accepted by applyScalar.
     */
    public static final byte OP_ADD = 1;
    public static final byte OP_MULTIPLY = 2;
    /**
     * Smallest row or column allocation when ensureCapacity grows with headroom.
     */
    private static final int MIN_CAPACITY = 5;
    private static final int ERROR_MEMORY = 30008;
    private static final int ERROR_INDEX = 30009;
    private static final int ERROR_DIMENSION = 30011;
    private static final int ERROR_SINGULAR = 30012;
    /**
     * Indexed by use: 0 for a negative index, 1 for an index outside the matrix, 2 for mismatched
     * dimensions, 3 for running out of memory.
     */
    private static final String MESSAGES[] = {
        decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))
    };

}
