/*
 * Value holder returned by count queries, pairing a size with an optional id.
 */
package cat.bcn.onaparcarresidents.core.repository;

public class QueryCount
{
    private final int size;
    /**
     * Left null by the single-argument constructor, so callers must handle a missing id.
     */
    private Integer id;

    public QueryCount(int size)
    {
        this.size = size;
    }

    public QueryCount(int size, Integer id)
    {
        this.size = size;
        this.id = id;
    }

    public int getSize()
    {
        return size;
    }

    public Integer getId()
    {
        return id;
    }
}
