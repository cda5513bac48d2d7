/*
 * Immutable value made of a topic code plus taxonomy and model versions. equals compares all three
 * fields and hashCode combines the same three, so equal topics hash alike.
 */
package unnamed;

public final class Topic {
    public Topic(int topicCode, long taxonomyVersion, long modelVersion) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = false;
        if (this == o) {
            equal=true;
        }
        else if (o instanceof Topic) {
            Topic topic = (Topic) o;
            if (this.taxonomyVersion == topic.taxonomyVersion && this.modelVersion == topic.modelVersion && this.topicCode == topic.topicCode) {
                equal=true;
            }
            else {
                equal=false;
            }
        }
        return equal;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds taxonomy, then model, then code with factor 31: taxonomy 2, model 5 and code 7
        // give (2*31+5)*31+7 = 2084.
        return Integer.hashCode(this.topicCode) + ((Long.hashCode(this.modelVersion) + (Long.hashCode(this.taxonomyVersion) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Example output: Topic { TaxonomyVersion=2, ModelVersion=5, TopicCode=7 }.
        return "Topic { ".concat("TaxonomyVersion=" + this.taxonomyVersion + ", ModelVersion=" + this.modelVersion + ", TopicCode=" + this.topicCode + " }");
    }
    public final long taxonomyVersion;
    public final long modelVersion;
    public final int topicCode;
}
