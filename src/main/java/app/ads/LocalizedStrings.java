package app.ads;

/**
 * Button labels of the Settings app in the languages the force-stop helper looks for. The
 * helper matches them ignoring case.
 */
public class LocalizedStrings {

    public static String[] affirmativeWords() {
        // Each call returns a new array, so a caller may change it without affecting other
        // callers.
        return new String[]{"OK", "确定", "確定", "Yes", "Aceptar", "Oui", "Ja", "Sì", "Да", "確認"};
    }

    public static String[] forceStopLabels() {
        return new String[]{"Force stop", "强行停止", "强制停止", "結束運行", "结束运行",
                "強制停止", "Forzar detención", "Forcer l'arrêt", "Stopp erzwingen", "Остановить"};
    }
}
