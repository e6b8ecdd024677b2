package cat.gencat.mobi.fileandsharedprefstorage;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int ic_example = 0x7f110014;

        private raw() {
        }
    }
}
