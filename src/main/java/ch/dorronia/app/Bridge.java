package ch.dorronia.app;

// JavaScript-Schnittstelle der Seite ("BSAndroid")
public class Bridge {
    private final MainActivity activity;
    public Bridge(MainActivity act){ activity=act; }
}
