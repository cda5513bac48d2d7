/*
 * Immutable key built from a domain, a description and a third label, always passing the fixed
 * name "----" to BaseKey. equals and hashCode use only these three strings and ignore the
 * inherited name, so two keys match whenever all three strings are equal. All three fields must be
 * non-null, because equals and hashCode call methods on them.
 */
package unnamed;

public final class DomainKey extends BaseKey {

    public final String description;
    public final String domain;
    public final String label3;

    public DomainKey(String domain, String description, String label3 ) {
        super( "----" );
        this.domain = domain;
        this.description = description;
        this.label3 = label3;
    }

    //**********************************************************************************************
    @Override public boolean equals( Object that_ ) {
        if ( this == that_ ) {
            return true;
        }
        if ( that_ ==null || DomainKey.class != that_.getClass() ) {
            return false;
        }
        final DomainKey that =  ( ( DomainKey ) that_ );

        if ( !description.equals( that.description )
                || !domain.equals(that.domain)
                || !label3.equals(that.label3)
        ) {
            return false;
        }

        return true;
    }


    //**********************************************************************************************
    @Override public int hashCode() {
        // Starts from 527, which is 17 × 31, then folds in each field with multiplier 31 in the
        // order domain, description, label3.
        int result = 527 + domain.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + label3.hashCode();
        return result;
    }

    //**********************************************************************************************
    @Override public String toString() {
        // Shows the inherited name with domain and description; label3 is left out.
        return name+": "  +"domain=" +domain+ ", description=" +description;
    }
}
